package com.lornelix.player_sdk

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import databinding.DewarpImageBinding
import com.lornelix.player_sdk.model.DataViewport
import com.lornelix.player_sdk.model.Mount
import com.lornelix.hanwha.android.R
import dewarp.DewarpView
import image.processor.ImageProcessor
import player.view.ViewTouchController

/**
 * Wrapper class for a fisheye image view.
 * This view displays a dewarped image, based on the [DataViewport]
 * set through [setViewportAndMount].
 * The image can be moved and zoomed by touch events if [vptzEnabled] is set.
 * @property mount [Mount] specifying where the camera is mounted
 * @property vptzEnabled Whether or not the image can be moved and zoomed by touch events
 * @property imageBackgroundColor The color of the background that is shown until a bitmap is set.
 */
@SuppressLint("ClickableViewAccessibility")
class EENDewarpImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot = true, so the layout's views become children of this
     * FrameLayout; this must run before the init block, whose imageBackgroundColor setter uses
     * binding.
     */
    private val binding = DewarpImageBinding.inflate(LayoutInflater.from(context), this, true)

    private var dewarpController: ImageProcessor? = null
    private var viewport: DataViewport? = null
    private var dewarpView: DewarpView? = null

    var imageBackgroundColor: Int = 0
        set(value) {
            field = value
            binding.backgroundView.setBackgroundColor(value)
        }

    var vptzEnabled: Boolean = false
        set(value) {
            field = value
            dewarpView?.setOnTouchListener(if (value) touchListener else null)
        }

    private var mount: Mount = Mount.CEILING

    /**
     * Uses mount at call time, so moves follow the mount set by the latest setViewportAndMount.
     */
    private val touchListener = ViewTouchController(context, object : ViewTouchController.OnUpdateListener {
        override fun onRotate(region: Int, distance: Pair<Float, Float>) {
            Log.i("ImageView", "move $distance for region $region")
            dewarpController?.moveViewport(region, distance, mount)
        }

        override fun onZoom(region: Int, fov: Float) {
            Log.i("ImageView", "new fov $fov for region $region")
            dewarpController?.zoomViewport(region, fov)
        }
    })

    init {
        // The TypedArray must be recycled after reading; defStyleRes 0 means only defStyleAttr and
        // the XML attributes apply.
        context.obtainStyledAttributes(attrs, R.styleable.EENDewarpImageView, defStyleAttr, 0).run {
            imageBackgroundColor = getColor(
                R.styleable.EENDewarpImageView_imageBackgroundColor,
                ContextCompat.getColor(context, R.color.transBlack)
            )

            recycle()
        }
    }

    /**
     * Update the data viewport of the rendered fisheye view
     *  @param dataViewport the current data viewport
     */
    fun updateViewport(dataViewport: DataViewport) {
        // Does nothing until setViewportAndMount has created a controller.
        dewarpController?.updateDataViewport(dataViewport)
    }

    /**
     * Create and add an [DewarpView]
     */
    fun setViewportAndMount(dataViewport: DataViewport, mount: Mount = this.mount) {
        // Release the old controller and drop the old DewarpView first, so repeated calls never
        // leave two views or an unreleased controller.
        dewarpController?.release()
        binding.container.removeAllViews()

        this.mount = mount
        viewport = dataViewport
        dewarpController = ImageProcessor(dataViewport, context)
        dewarpView = DewarpView(context, dewarpController)
        // The vptzEnabled setter only reaches the view that exists when it runs, so a new view
        // must get the listener here.
        if(vptzEnabled)
            dewarpView?.setOnTouchListener(touchListener)
        binding.container.addView(dewarpView)
    }

    fun hasDewarpView(): Boolean = dewarpView != null

    /**
     * Show the given [picture] in this view and hide the background.
     */
    fun showBitmap(picture: Bitmap) {
        // The background is hidden even when no DewarpView exists yet.
        binding.backgroundView.visibility = View.GONE
        dewarpView?.setBitmap(picture)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow released the controller, so rebuild the view and controller from
        // the stored viewport; nothing happens before the first setViewportAndMount.
        viewport?.let { setViewportAndMount(it, mount) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dewarpController?.release()
    }
}
