/*
 * Shows a camera preview image, either in a plain image view or, when both a dewarper and a
 * viewport are given, on a texture that the dewarper renders into. Glide does the loading; in
 * texture mode the bitmap lands in a custom target, which passes it to the dewarper along with the
 * cached device id, viewport and weak dewarper reference. A second image view on top holds a copy
 * of the preview with motion boxes or a range rectangle drawn in, and it is hidden when there is
 * nothing to draw.
 */
package com.lornelix.core.component.preview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.Preview
import com.lornelix.core.util.GlideTool
import com.lornelix.core.websocket.Mpack
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.functional.EENDewarper
import com.lornelix.player_sdk.model.DataViewport
import app.ui.binding.ViewPreviewBinding
import java.lang.ref.WeakReference

class EenPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewPreviewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Generated once per instance and passed to every thumbnail load, so it stays the same for the
     * life of this view.
     */
    private val viewId = View.generateViewId()

    // Cached dewarp state, used only in texture mode
    private var dewarperRef: WeakReference<EENDewarper>? = null
    /**
     * Id of the device last bound in texture mode, used both to spot a device switch and to match
     * the dewarper's callback.
     */
    private var deviceId: String? = null
    private var viewport: DataViewport? = null

    /**
     * Drops any bitmap that arrives before a viewport has been cached, and draws nothing if the
     * dewarper has been collected.
     */
    private val glideDewarpTarget = object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val vp = viewport ?: return
            dewarperRef?.get()?.enqueueBitmap(binding.cameraTexture, resource, vp, deviceId) {
                // Restores alpha only when the rendered item's name matches the current device, so
                // a late frame for a device bound earlier leaves the texture hidden.
                if (it.name == deviceId)
                    binding.cameraTexture.alpha = 1f
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) = Unit
    }

    init {
        // Gives each instance's texture its own id, separate from the one in the inflated layout.
        binding.cameraTexture.id = View.generateViewId()
        val typedArray = context.obtainStyledAttributes(
            attrs,
            com.lornelix.hanwha.android.R.styleable.een_toolbar_style,
            defStyleAttr,
            0
        )
        // The same flag goes to both image views so the overlay scales exactly like the preview
        // beneath it.
        val adjustViewBounds = typedArray.getBoolean(R.styleable.een_toolbar_style_android_adjustViewBounds, false)
        for (preview in listOf(binding.cameraPreview, binding.motionPreview)) {
            preview.adjustViewBounds = adjustViewBounds
        }
        // Recycled only after all attributes have been read from the array.
        typedArray.recycle()
    }

    fun showPlaceholder() {
        binding.motionPreview.isGone = true
        binding.cameraPreview.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.color.preview_placeholder_background
            )
        )
    }

    @SuppressLint("Range")
    fun drawRangeOverlay(range: List<Double>?) {
        val width = binding.cameraPreview.width
        val height = binding.cameraPreview.height

        // Any missing input hides the overlay instead of leaving a stale rectangle from an earlier
        // range.
        if (range.isNullOrEmpty() || width <= 0 || height <= 0 || binding.cameraPreview.drawable == null) {
            binding.motionPreview.isGone = true

            return
        }

        // The drawable is scaled to the view's pixel size, so fractional range values map straight
        // to view pixels.
        val originalBitmap = binding.cameraPreview.drawable.toBitmap(width, height)
        val mutableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mutableBitmap)

        canvas.drawBitmap(originalBitmap, 0f, 0f, null)

        val paintBox = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = ContextCompat.getColor(context, R.color.accent)
            strokeWidth = 2.0f
        }

        val paintFill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.accent)
            // 76 out of 255 gives a fill of about 30% opacity under the solid outline.
            alpha = 76
        }

        // Range is read as [x, y, width, height] in fractions of the view. For a 400x300 view and
        // [0.25, 0.5, 0.5, 0.2], this gives left 100, top 150, right 300, bottom 210.
        val left = (range[0] * width).toFloat()
        val top = (range[1] * height).toFloat()
        val right = left + (range[2] * width).toFloat()
        val bottom = top + (range[3] * height).toFloat()

        val rect = RectF(left, top, right, bottom)
        // The fill is drawn first so the outline stays crisp on top.
        canvas.drawRect(rect, paintFill)
        canvas.drawRect(rect, paintBox)

        binding.motionPreview.isVisible = true
        binding.motionPreview.setImageDrawable(BitmapDrawable(Resources.getSystem(), mutableBitmap))
    }

    // bounds holds corner points in unit scale, taken in pairs: [ [ fromX, fromY ], [ toX, toY ], ... ]
    fun drawBounds(bounds: Array<FloatArray>?) {
        if (bounds.isNullOrEmpty()) {
            binding.motionPreview.isGone = true
            return
        }

        val width = binding.cameraPreview.width
        val height = binding.cameraPreview.height

        // Unlike empty bounds, a view that has no size or image yet returns without hiding the
        // overlay, so whatever overlay was shown before stays.
        if (width <= 0 || height <= 0 || binding.cameraPreview.drawable == null) {
            return
        }

        val originalBitmap = binding.cameraPreview.drawable.toBitmap(width, height)
        val mutableBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mutableBitmap)

        val paintBox = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.GREEN
            strokeWidth = 6.0f
        }
        canvas.drawBitmap(originalBitmap, 0f, 0f, null)

        // The range includes bounds.size and the check skips any index without a partner. With 5
        // points, boxes use 0–1 and 2–3, and index 4 is skipped.
        for (i in 0..bounds.size step 2) {
            if (i + 2 > bounds.size) {
                continue
            }

            // Each pair gives opposite corners. In a 200x100 view, (0.1, 0.2) and (0.5, 0.6)
            // become a rect from 20,20 to 100,60.
            val x1 = bounds[i][0] * width.toFloat()
            val y1 = bounds[i][1] * height.toFloat()
            val x2 = bounds[i + 1][0] * width.toFloat()
            val y2 = bounds[i + 1][1] * height.toFloat()

            val rect = RectF(x1, y1, x2, y2)

            canvas.drawRect(rect, paintBox)
        }

        binding.motionPreview.isVisible = true
        binding.motionPreview.setImageDrawable(BitmapDrawable(Resources.getSystem(), mutableBitmap))
    }

    fun setDevice(
        device: Device,
        dewarper: EENDewarper?,
        viewport: DataViewport?
    ) {
        // Bounds are drawn from whatever drawable the preview holds when this line runs.
        loadDeviceView(device.id, device.pre, dewarper, viewport)
        drawBounds(device.annotation?.mpack?.bounds)
    }

    fun loadDeviceView(
        deviceId: String,
        timestamp: String?,
        dewarper: EENDewarper? = null,
        viewport: DataViewport? = null
    ) {
        // Texture mode needs both a viewport and a dewarper; with either one missing, the plain
        // image path is used.
        if (viewport != null && dewarper != null) {
            binding.cameraPreview.isGone = true
            binding.cameraTexture.isVisible = true

            var deviceChanged = false
            // The texture is hidden only on a switch from one bound device to another, and the
            // callback in the Glide target shows it again once the new device's frame renders.
            if (this.deviceId != null && this.deviceId != deviceId) {
                binding.cameraTexture.alpha = 0f
                deviceChanged = true
            }

            // The shader is bound to the new device before the cached state and the load point to
            // it.
            dewarper.bindShader(binding.cameraTexture, deviceId)

            this.deviceId = deviceId
            this.dewarperRef = WeakReference(dewarper)
            this.viewport = viewport
            // The change flag is handed to GlideTool along with the shared target, which feeds the
            // dewarper.
            GlideTool.loadTextureWithTarget(
                context,
                deviceId,
                binding.cameraTexture,
                timestamp,
                glideDewarpTarget,
                deviceChanged
            )
        } else {
            binding.cameraPreview.isVisible = true
            binding.cameraTexture.isGone = true

            GlideTool.loadPreviewIfAttached(context, deviceId, binding.cameraPreview, timestamp)
        }
    }

    fun loadForUrl(
        url: String,
        onSuccess: () -> Unit = {},
        onError: () -> Unit = {},
    ) {
        binding.cameraPreview.isVisible = true
        binding.cameraTexture.isGone = true

        GlideTool.loadWithAuth(
            url = url,
            imageView = binding.cameraPreview,
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    fun setPreview(
        preview: Preview,
        mpack: Mpack? = null,
        dewarper: EENDewarper? = null,
        viewport: DataViewport? = null
    ) {
        val dewarp = dewarper != null && viewport != null
        // The bitmap is set on the plain view even in texture mode, because drawBounds reads its
        // size and drawable.
        binding.cameraPreview.isGone = dewarp
        binding.cameraTexture.isVisible = dewarp
        binding.cameraPreview.setImageBitmap(preview.image)

        // State is cached whenever a viewport is given, even with a null dewarper, in which case
        // the weak reference holds null.
        if (viewport != null) {
            this.deviceId = preview.deviceId
            this.dewarperRef = WeakReference(dewarper)
            this.viewport = viewport
            // No callback is passed here, so this path never resets the texture's alpha.
            dewarper?.enqueueBitmap(binding.cameraTexture, preview.image, viewport)
        }

        drawBounds(mpack?.bounds)
    }

    fun loadThumbnail(
        deviceId: String,
        timestamp: String,
        range: List<Double>? = null
    ) {
        GlideTool.loadThumbnail(context, deviceId, viewId, binding.cameraPreview, timestamp)
        // The range overlay is drawn right after the load call, from the drawable the preview
        // holds at that point.
        drawRangeOverlay(range)
    }
}
