/*
 * Shows one camera device as a clickable card with its name, a live or still preview, a status
 * label, a recording dot and a timestamp. A caller binds a device, or a device pane carrying a
 * viewport, through bindDevice. After that it can push status bits through updateStatus and new
 * times through updateTimestamp. The last device bound without restrictions is kept in a private
 * field. The click handlers read that field, so callbacks fire only after a successful bind. The
 * public flags and aspectRatio change visibility and sizing right away when assigned.
 */
package com.lornelix.core.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.Viewport
import com.lornelix.core.model.layout.DevicePane
import com.lornelix.core.util.DeviceStatusBitmaskUtil
import com.lornelix.core.util.PermissionSet
import com.lornelix.player_sdk.functional.EENDewarper
import app.ui.binding.DevicePreviewBinding
import app.ui.DateTimeUtil

class EenDevicePreviewView : FrameLayout {

    /**
     * Inflated and attached in its initializer, which runs before the init block, so the click
     * handlers there always find the child views.
     */
    private val binding = DevicePreviewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    var listener: Listener? = null
    /**
     * Set only at the end of an unrestricted bindDevice, and never cleared. A restricted bind
     * leaves the previous device here, or null.
     */
    private var device: Device? = null

    /**
     * Kotlin does not run a property setter for its initial value, so until this is assigned the
     * visibility comes from the layout. The same holds for the flags and sizes below.
     */
    var showName: Boolean = true
        set(value) {
            field = value
            binding.previewName.visibility = if (value) VISIBLE else INVISIBLE
        }

    var showAnalytics: Boolean = true
        set(value) {
            field = value
            binding.analyticsView.visibility = if (value) VISIBLE else GONE
        }

    var showRecordingDot: Boolean = true
        set(value) {
            field = value
            binding.greenDot.visibility = if (value) VISIBLE else GONE
        }

    var showMoreButton: Boolean = true
        set(value) {
            field = value
            binding.btnMore.visibility = if (value) VISIBLE else GONE
        }

    var statusTextSize: Float = 16f
        set(value) {
            field = value
            binding.deviceStatusText.textSize = value
            binding.devicePrivateText.textSize = value
        }

    /**
     * Goes straight into ConstraintLayout's dimensionRatio. The cast requires previewCard to sit
     * in a ConstraintLayout, and the params are reassigned so the card is laid out again.
     */
    var aspectRatio: String = Camera.AspectRatio.RATIO_16x9.ratio
        set(value) {
            field = value

            val params = binding.previewCard.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = value
            binding.previewCard.layoutParams = params
        }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    init {
        binding.previewCard.setOnClickListener { dispatchPreviewClick(this, it) }
        binding.previewCard.setOnLongClickListener { dispatchPreviewLongClick(this, it) }
        binding.btnMore.setOnClickListener { dispatchMoreClick(this, it) }
    }

    fun bindDevice(
        device: Device,
        timestampPattern: String,
        dewarper: EENDewarper? = null,
        viewport: Viewport? = null
    ) {
        val permissionSet = PermissionSet(device.permissions)
        // Restricted devices only get the overlay. Name, status, timestamp, preview and the stored
        // device are all left as they were.
        if (!permissionSet.isEmptyOrPublic()) {
            binding.devicePrivateOverlay.visibility = VISIBLE
        } else {
            binding.devicePrivateOverlay.visibility = GONE

            updateStatus(device.deviceStatus.toLong())

            val viewportName = viewport?.name
            // A device named "Lobby" with viewport "North" is shown as "Lobby (North)".
            binding.previewName.text = if (viewportName != null) {
                "${device.name} ($viewportName)"
            } else {
                device.name
            }

            // The dot shows only when the status bits say RECORDING and the caller has not hidden
            // it through showRecordingDot.
            binding.greenDot.visibility = if (DeviceStatusBitmaskUtil.INSTANCE.getRecordingStatus(device.deviceStatus.toLong()) == DeviceStatusBitmaskUtil.RecordingStatus.RECORDING && showRecordingDot) {
                VISIBLE
            } else {
                GONE
            }

            // The pre value is parsed, shifted forward by timezoneOffset seconds and formatted
            // with the caller's pattern. A null pre leaves an empty string.
            binding.timestamp.text = device.pre?.let {
                DateTimeUtil.parseWithFormatter(it).plusSeconds(device.timezoneOffset).toString(timestampPattern)
            }.orEmpty()

            // The placeholder appears only on the first bind or when the device id changes.
            // Rebinding the same device keeps its current frame instead of flashing.
            if (this.device == null || this.device?.id != device.id) {
                binding.devicePreview.showPlaceholder()
            }

            binding.devicePreview.setDevice(device, dewarper,  viewport?.composite)

            // With analytics hidden, the analytics view is not rebound and keeps whatever it last
            // showed.
            if (showAnalytics) {
                binding.analyticsView.bindDevice(device)
            }

            this.device = device
        }
    }

    fun bindDevicePane(
        devicePane: DevicePane,
        timestampPattern: String,
        dewarper: EENDewarper?
    ) {
        bindDevice(devicePane.device, timestampPattern, dewarper, devicePane.viewport)
    }

    /**
     * Callable on its own to refresh the status without a full rebind. The text and both colors
     * are set for every status, even when the holder is hidden.
     */
    fun updateStatus(status: Long) {
        val cameraStatus = DeviceStatusBitmaskUtil.INSTANCE.getCameraStatus(status)
        // The status holder is only shown for statuses in which the camera is not reachable
        val shouldShowStatus = cameraStatus in listOf(DeviceStatusBitmaskUtil.CameraStatus.OFFLINE, DeviceStatusBitmaskUtil.CameraStatus.OFF, DeviceStatusBitmaskUtil.CameraStatus.DISCONNECTED, DeviceStatusBitmaskUtil.CameraStatus.INTERNET_OFFLINE)
        binding.deviceStatusHolder.visibility = if (shouldShowStatus) VISIBLE else GONE
        binding.deviceStatusText.text = context.getString(cameraStatus.titleRes)
        binding.deviceStatusText.setTextColor(ContextCompat.getColor(context, cameraStatus.colorRes))
        binding.timestamp.setTextColor(ContextCompat.getColor(context, cameraStatus.colorRes))
    }

    fun updateTimestamp(newTimestamp: String, timestampPattern: String) {
        // Does nothing until a device has been bound. The preview is then asked to load that
        // device at the given time.
        val device = device ?: return
        binding.timestamp.text = DateTimeUtil.parseWithFormatter(newTimestamp)
            .plusSeconds(device.timezoneOffset)
            .toString(timestampPattern)
            .orEmpty()
        binding.devicePreview.loadDeviceView(device.id, newTimestamp)
    }

    /**
     * Every method has an empty default, so implementers override only the events they handle.
     */
    interface Listener {

        fun onPreviewClick(view: View, device: Device) {}

        fun onPreviewLongClick(view: View, device: Device) {}

        fun onMoreClick(view: View, device: Device) {}

    }

    companion object {

        /**
         * Companion functions receive the view explicitly and can read its private listener and
         * device. A click made before any device is bound is dropped.
         */
        private fun dispatchPreviewClick(
            preview: EenDevicePreviewView,
            view: View
        ) {
            preview.listener?.let { listener ->
                preview.device?.let { device ->
                    listener.onPreviewClick(view, device)
                }
            }
        }

        /**
         * Returns false only when a listener is set but no device is bound. With no listener at
         * all it returns true, so the long click counts as consumed.
         */
        private fun dispatchPreviewLongClick(
            preview: EenDevicePreviewView,
            view: View
        ): Boolean {
            preview.listener?.let { listener ->
                preview.device?.let { device ->
                    listener.onPreviewLongClick(preview, device)
                } ?: return false
            }
            return true
        }

        private fun dispatchMoreClick(
            preview: EenDevicePreviewView,
            view: View
        ) {
            preview.listener?.let { listener ->
                preview.device?.let { device ->
                    listener.onMoreClick(view, device)
                }
            }
        }

    }

}
