/*
 * A FrameLayout row that shows one camera or device as a header, subheader, status dot, preview
 * image and indicator icons, each switched through a setter and query pair on the inflated
 * binding. bindCamera and bindDevice fill the row from two different models, and bindDevice
 * decodes a status bitmask through statusText and statusDotColor. For viewports, bindWithListener
 * stores the camera id, expansion flag and callback, then loadViewports resets the section and,
 * when expanded, collects the camera from the view model and rebuilds child rows in bindViewports.
 * Child rows carry VIEWPORT_TAG, are taken from the view model's cacheView when one is there, and
 * go back into it on detach. Window visibility changes either reload viewports or cancel the fetch
 * keyed by camera id and this row's viewId.
 */
package com.lornelix.core.component.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.ui.binding.DeviceRowBinding
import app.view.ChangeListener
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.device.CameraConnectionStatus
import com.lornelix.core.model.device.Device
import com.lornelix.core.util.DeviceStatusBitmaskUtil
import com.lornelix.core.util.GlideTool
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.functional.EENDewarper
import com.lornelix.player_sdk.model.DataViewport
import helpers.viewScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.automation.setCellSuffixDescription
import ui.automation.setParentDescription

/**
 * onProgress, onStart and onStop from ChangeListener are empty; only onItemChanged does work.
 */
class EenDeviceRow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), ChangeListener {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * during construction.
     */
    private val binding: DeviceRowBinding =
        DeviceRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Unique per instance; its string form goes with cameraId to observeDevice and cancelFetch, so
     * this row's calls carry an id that differs from every other row's.
     */
    private val viewId = View.generateViewId()

    /**
     * Resolved again on every access and null while the view has no ViewModelStoreOwner in its
     * tree, so each use goes through ?. and the viewport work quietly does nothing.
     * ViewModelProvider returns one instance per owner, so rows under the same owner share
     * cacheView and selection state.
     */
    private val viewModel: EenDeviceRowViewModel?
        get() = findViewTreeViewModelStoreOwner()?.let { viewModelStoreOwner ->
            ViewModelProvider(viewModelStoreOwner)[EenDeviceRowViewModel::class.java]
        }

    /**
     * Stays null until bindWithListener runs, and loadViewports returns early while it is null.
     */
    private var cameraId: String? = null
    private var viewportsExpanded = false
    private var viewportCallback: EenDeviceRowViewModel.DeviceSelectionListener? = null

    var header: String
        get() = binding.header.text.toString()
        set(value) {
            binding.header.text = value
        }

    var subHeader: String
        get() = binding.subHeader.text.toString()
        set(value) {
            binding.subHeader.text = value
        }

    /**
     * The device icon is tinted once here; setCameraDirectIconTint tints a different icon.
     */
    init {
        binding.deviceIcon.imageTintList =
            ContextCompat.getColorStateList(context, R.color.accent)
    }

    fun setSubHeader(@StringRes stringRes: Int) {
        subHeader = context.getString(stringRes)
    }

    override fun onProgress(progress: Int) {}

    /**
     * contentDescription is read after setCellSuffixDescription, so each child gets whatever
     * description that call left on this row.
     */
    override fun onItemChanged(position: Int, suffix: String) {
        setCellSuffixDescription(position, suffix)
        val cellViews = listOf(
            binding.header,
            binding.subHeader,
            binding.devicePreview,
            binding.multiCameraIcon,
            binding.fisheyeIcon,
            binding.sharedIcon,
            binding.cameraDirectIcon,
            binding.statusDot,
            binding.checkBox
        )
        cellViews.forEach {
            it.setParentDescription(contentDescription.toString())
        }
    }

    fun setOnContentClickListener(listener: OnClickListener?) {
        binding.content.setOnClickListener(listener)
    }

    fun setOnContentLongClickListener(listener: OnLongClickListener?) {
        binding.content.setOnLongClickListener(listener)
    }

    /**
     * A null color hides the dot and resets its tint to transparent, for example when a
     * CameraConnectionStatus has no colorRes.
     */
    fun setStatusDotTint(@ColorRes colorId: Int?) {
        binding.statusDot.isVisible = colorId != null
        binding.statusDot.backgroundTintList =
            ContextCompat.getColorStateList(context, colorId ?: android.R.color.transparent)
    }

    fun setStatusDotVisible(visible: Boolean) {
        binding.statusDot.isVisible = visible
    }

    fun isStatusDotShown(): Boolean {
        return binding.statusDot.isVisible
    }

    fun setCheckBoxVisible(visible: Boolean) {
        binding.checkBox.isVisible = visible
    }

    fun isCheckBoxVisible(): Boolean {
        return binding.checkBox.isVisible
    }

    fun setCheckBoxChecked(checked: Boolean) {
        binding.checkBox.isChecked = checked
    }

    fun isCheckBoxChecked(): Boolean {
        return binding.checkBox.isChecked
    }

    fun setSubHeaderVisible(visible: Boolean) {
        binding.subHeader.isVisible = visible
    }

    fun isSubHeaderShown(): Boolean {
        return binding.subHeader.isVisible
    }

    fun setMultiCameraIconVisible(visible: Boolean) {
        binding.multiCameraIcon.isVisible = visible
    }

    fun isMultiCameraIconShown(): Boolean {
        return binding.multiCameraIcon.isVisible
    }

    fun setFisheyeIconVisible(visible: Boolean) {
        binding.fisheyeIcon.isVisible = visible
    }

    fun isFisheyeIconShown(): Boolean {
        return binding.fisheyeIcon.isVisible
    }

    fun setSharedIconVisible(visible: Boolean) {
        binding.sharedIcon.isVisible = visible
    }

    fun isSharedIconShown(): Boolean {
        return binding.sharedIcon.isVisible
    }

    fun setCameraDirectIconVisible(visible: Boolean) {
        binding.cameraDirectIcon.isVisible = visible
    }

    fun setCameraDirectIconTint(isActive: Boolean) {
        val colorTint =
            if (isActive) R.color.accent else R.color.secondary_medium
        binding.cameraDirectIcon.imageTintList =
            ContextCompat.getColorStateList(context, colorTint)
    }

    fun isCameraDirectIconShown(): Boolean {
        return binding.cameraDirectIcon.isVisible
    }

    fun setDevicePreviewImageResource(@DrawableRes drawable: Int?) {
        // A null drawable becomes resource 0, which clears the image but leaves the preview
        // visible.
        binding.devicePreview.setImageResource(drawable ?: 0)
    }

    fun setDeviceIconResource(@DrawableRes drawable: Int?) {
        binding.deviceIcon.setImageResource(drawable ?: 0)
        binding.deviceIcon.isVisible = drawable != null
    }

    fun setDeviceSpacerVisible(visible: Boolean) {
        binding.deviceSpacer.isVisible = visible
    }

    fun isDeviceSpacerVisible(): Boolean {
        return binding.deviceSpacer.isVisible
    }

    fun setEndIconResource(@DrawableRes drawable: Int?) {
        binding.endIcon.setImageResource(drawable ?: 0)
        // isInvisible keeps the icon's space in the layout, while setDeviceIconResource uses
        // isVisible and removes the icon from the layout.
        binding.endIcon.isInvisible = drawable == null
    }

    fun bindCamera(camera: com.lornelix.core.model.device.Camera) {
        // A camera with no status is shown as UNKNOWN.
        val status = camera.status?.connectionStatus ?: CameraConnectionStatus.UNKNOWN
        header = camera.name
        subHeader = status.value
        setStatusDotTint(status.colorRes)
        setSubHeader(status.nameRes)
        setDeviceIconResource(R.drawable.ic_camera)
        loadDevicePreview(camera.id)

        // Each flag is shown only when the value is present and true; a null chain counts as
        // false.
        setSharedIconVisible(camera.shareDetails?.accountId != null)
        setFisheyeIconVisible(camera.capabilities?.ptz?.fisheye == true)
        setCameraDirectIconVisible(camera.deviceInfo?.directToCloud == true)
    }

    fun bindDevice(camera: Device) {
        loadDevicePreview(camera.id)
        header = camera.name
        // deviceStatus is widened to Long and decoded into a single CameraStatus.
        val status = DeviceStatusBitmaskUtil.INSTANCE.getCameraStatus(camera.deviceStatus.toLong())
        subHeader = statusText(status)
        // Tint is set only when a color exists; for NO_CHANGE and PASSWORD_NEEDED the dot keeps
        // its old tint but is hidden below.
        statusDotColor(status)?.let { dotColor ->
            setStatusDotTint(dotColor)
        }
        // For these two statuses both the subheader and the dot are hidden; for example
        // PASSWORD_NEEDED sets its text, and then that text is hidden.
        val hideStatusDot = listOf(
            DeviceStatusBitmaskUtil.CameraStatus.NO_CHANGE,
            DeviceStatusBitmaskUtil.CameraStatus.PASSWORD_NEEDED
        )
        setSubHeaderVisible(!hideStatusDot.contains(status))
        setStatusDotVisible(!hideStatusDot.contains(status))
        setEndIconResource(null)
    }

    /**
     * The when is exhaustive, so every new CameraStatus value needs an entry here.
     */
    private fun statusText(status: DeviceStatusBitmaskUtil.CameraStatus): String = when (status) {
        DeviceStatusBitmaskUtil.CameraStatus.NO_CHANGE -> ""
        DeviceStatusBitmaskUtil.CameraStatus.ONLINE -> context.getString(R.string.Online)
        DeviceStatusBitmaskUtil.CameraStatus.OFF -> context.getString(R.string.CameraOff)
        DeviceStatusBitmaskUtil.CameraStatus.DISCONNECTED -> context.getString(R.string.Disconnected)
        DeviceStatusBitmaskUtil.CameraStatus.INTERNET_OFFLINE -> context.getString(R.string.InternetOffline)
        DeviceStatusBitmaskUtil.CameraStatus.PASSWORD_NEEDED -> context.getString(R.string.PasswordNeeded)
        DeviceStatusBitmaskUtil.CameraStatus.OFFLINE -> context.getString(R.string.Offline)
    }

    @ColorRes
    private fun statusDotColor(status: DeviceStatusBitmaskUtil.CameraStatus): Int? = when (status) {
        DeviceStatusBitmaskUtil.CameraStatus.ONLINE -> R.color.device_online
        DeviceStatusBitmaskUtil.CameraStatus.OFF, DeviceStatusBitmaskUtil.CameraStatus.DISCONNECTED -> R.color.device_disconnected
        DeviceStatusBitmaskUtil.CameraStatus.INTERNET_OFFLINE -> R.color.device_internet_offline
        DeviceStatusBitmaskUtil.CameraStatus.OFFLINE -> R.color.device_offline
        else -> null
    }

    fun loadDevicePreview(deviceId: String) {
        GlideTool.loadAsset(context, deviceId, binding.devicePreview)
    }

    fun showPreview(
        deviceId: String,
        requestKey: String?,
        viewport: DataViewport? = null,
        dewarper: EENDewarper? = null,
    ) {
        // Both viewport and dewarper are needed for the dewarped bitmap into deviceTexture;
        // otherwise a thumbnail loads into devicePreview. Only one of the two views is visible at
        // a time.
        if (viewport == null || dewarper == null) {
            binding.devicePreview.isVisible = true
            binding.deviceTexture.isVisible = false
            GlideTool.loadThumbnailTracked(context, deviceId, 0, binding.devicePreview, requestKey)
        } else {
            binding.deviceTexture.isVisible = true
            binding.devicePreview.isVisible = false
            GlideTool.loadBitmapByCameraIdDewarp(
                context, deviceId, dewarper, viewport, binding.deviceTexture
            )
        }
    }

    /**
     * Everything is collapsed and cleared first, so an unexpanded row leaves the section hidden
     * and a rebind never shows stale child rows.
     */
    fun loadViewports() {
        if (cameraId == null) return

        binding.showViewports.isGone = true
        binding.loader.isGone = true
        binding.loader.stopAnimating()
        binding.viewports.isGone = true
        binding.viewports.removeAllViews()

        if (viewportsExpanded) {
            binding.showViewports.isVisible = true
            binding.loader.isVisible = true
            binding.loader.startAnimating()
            // collectLatest runs until viewScope ends, and each emission rebuilds the list. vm and
            // cameraId are checked again inside because they are read when the coroutine runs.
            viewScope.launch {
                val vm = viewModel ?: return@launch
                val id = cameraId ?: return@launch
                vm
                    .observeDevice(id, viewId.toString())
                    ?.collectLatest { camera ->
                        bindViewports(camera)
                    }
            }
            // Starts in the collapsed state: arrow at 0 degrees and show text. The viewports
            // container stays gone until toggleViewports opens it.
            binding.endIconViewports.rotation = 0f
            binding.endIconViewports.isVisible = true
            binding.showViewportsHeader.text = context.getString(R.string.ShowViewports)
            binding.showViewports.setOnClickListener { toggleViewports(it) }
        }
    }

    fun bindViewports(camera: Camera?) {
        // Drops emissions for another camera, such as an old flow still emitting after the row was
        // rebound to a new id.
        if (camera == null || cameraId != camera.id) return
        binding.loader.isGone = true
        binding.viewports.removeAllViews()
        val viewports =
            camera.cameraParameters?.cameraActiveSettings?.dewarpComposites?.composites
        if (!viewports.isNullOrEmpty()) {
            viewports.forEach { viewport ->
                val row = (viewModel?.cacheView?.let { cache -> cache.firstOrNull()?.also { cache.remove(it) } }
                    ?: EenDeviceRow(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        tag = VIEWPORT_TAG
                    })

                (row.parent as? ViewGroup)?.removeView(row)
                binding.viewports.addView(row)
                // A blank or null name falls back to the NoName string and the id, for example
                // "(<NoName> - 7)" for id 7.
                row.header = viewport.name.takeIf { !it.isNullOrBlank() }
                    ?: "(${context.getString(R.string.NoName)} - ${viewport.id})"
                // Pane counts other than 1, 2 or 4 give an empty subheader.
                row.subHeader = when (viewport.panes.size) {
                    1 -> context.getString(R.string.Single)
                    2 -> context.getString(R.string.DoublePanorama)
                    4 -> context.getString(R.string.Quad)
                    else -> ""
                }
                row.setDeviceSpacerVisible(true)
                row.setCheckBoxVisible(true)
                row.setCheckBoxChecked(viewModel?.isSelected(camera.id, viewport.id) ?: false)
                row.setEndIconResource(null)
                // Flips the checkbox first, then reports the new state with the camera id,
                // viewport id and camera name.
                row.setOnClickListener {
                    row.setCheckBoxChecked(!row.isCheckBoxChecked())
                    viewportCallback?.onDeviceSelected(
                        EenDeviceRowViewModel.DeviceSelected(camera.id, viewport.id),
                        row.isCheckBoxChecked(),
                        camera.name
                    )
                }
                // With no view model the dewarper is null, so showPreview falls back to the
                // thumbnail path.
                row.showPreview(camera.id, null, viewport, viewModel?.getDewarper(context))
            }
        } else {
            // With null or empty composites the header says no viewports, clicks are disabled and
            // the arrow is hidden but keeps its space.
            binding.showViewportsHeader.text = context.getString(R.string.NoViewports)
            binding.showViewports.setOnClickListener(null)
            binding.endIconViewports.isInvisible = true
        }
    }

    fun bindWithListener(
        cameraId: String,
        expanded: Boolean,
        callback: EenDeviceRowViewModel.DeviceSelectionListener
    ) {
        // The previous camera's fetch is cancelled before the id is overwritten, because
        // afterwards its key can no longer be rebuilt.
        this.cameraId?.let {
            this.viewModel?.cancelFetch(it, viewId.toString())
        }
        this.cameraId = cameraId
        this.viewportsExpanded = expanded
        this.viewportCallback = callback
        loadViewports()
    }

    /**
     * isShowing is read before the flip, so going from collapsed to expanded rotates the arrow to
     * 90 degrees and switches the text to hide.
     */
    private fun toggleViewports(view: View) {
        val v = binding.viewports
        val isShowing = v.isVisible
        binding.endIconViewports.rotation = if (isShowing) 0f else COLLAPSED_ICON_ROTATION
        binding.showViewportsHeader.text =
            context.getString(if (isShowing) R.string.ShowViewports else R.string.HideViewports)
        v.isVisible = !isShowing
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detached viewport rows are kept in the view model for reuse.
        if (tag == VIEWPORT_TAG && viewModel?.cacheView?.contains(this) == false) {
            viewModel?.cacheView?.add(this)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // VISIBLE reloads viewports, GONE cancels the fetch, and INVISIBLE does nothing.
        if (visibility == VISIBLE) {
            loadViewports()
        } else if (visibility == GONE) {
            viewModel?.let { vm ->
                cameraId?.let {
                    vm.cancelFetch(it, viewId.toString())
                }
            }
        }
    }
    override fun onStart() {}
    override fun onStop() {}

    companion object {
        const val VIEWPORT_TAG = "viewport_tag"
        /**
         * Rotation in degrees that the arrow uses while the viewport list is open.
         */
        const val COLLAPSED_ICON_ROTATION = 90f
    }
}
