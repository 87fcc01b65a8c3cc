/*
 * Shows a preview of one camera pane, read from the fragment arguments, with a floating options
 * list over it. onViewCreated rebinds the preview each time the shared view model reports a device
 * update, then asks the model to load. onStart builds the options popup and shows it after a short
 * delay, and onStop dismisses it. Each option either dispatches navigation, asks the view model to
 * edit the layout, or opens a confirmation dialog for turning the camera on or off. Confirming
 * closes this fragment; cancelling shows the popup again.
 */
package com.lornelix.core.ui.layouts_tags.view

import android.app.AlertDialog
import android.os.Bundle
import android.transition.Fade
import android.view.Gravity
import android.view.View
import android.widget.ListPopupWindow
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navGraphViewModels
import com.lornelix.core.component.EenDevicePreviewView
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.LongPressPreviewBinding
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.layout.DevicePane
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.layouts_tags.viewmodel.FirstResponderViewModel
import com.lornelix.core.util.PermissionSet
import com.lornelix.core.util.isFlagClear
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.functional.EENDewarper
import app.camera.state.CameraListItem
import app.camera.state.CameraSelection
import app.ui.DateTimeUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.NavigationDispatcher
import org.joda.time.DateTime

class LongPressPreviewFragment: BindingFragment<LongPressPreviewBinding>(
    LongPressPreviewBinding::inflate
) {

    companion object {
        const val DEVICE_PANE_KEY = "device_pane"
        /**
         * Wait in milliseconds between onStart and the popup actually appearing.
         */
        const val POPUP_DELAY_MS = 100L

        /**
         * Stores the pane under DEVICE_PANE_KEY. onStart and onViewCreated both read it back and
         * return early when it is absent or not a DevicePane. bundleOf throws if the value's type
         * cannot go into a Bundle.
         */
        fun newInstance(devicePane: DevicePane) =
            LongPressPreviewFragment().also {
                it.arguments = bundleOf(DEVICE_PANE_KEY to devicePane)
            }
    }

    /**
     * Scoped to the main navigation graph, so this instance is shared with the graph's other
     * destinations. The lookup fails if that graph is not on the navigation back stack.
     */
    private val viewModel: FirstResponderViewModel by navGraphViewModels(R.id.main_nav_graph)
    /**
     * Set in onStart and dismissed in onStop. The dialogs' No buttons show it again. It stays null
     * when onStart had no context to build it.
     */
    private var popupWindow: ListPopupWindow? = null
    /**
     * Created once the view exists and passed to every preview bind.
     */
    private var dewarper: EENDewarper? = null
    /**
     * Read once, when the fragment is constructed. It falls back to "HH:mm:ss" when there is no
     * user or no pattern.
     */
    private val timestampPattern = SessionManager.user?.timestampPattern ?: "HH:mm:ss"

    init {
        enterTransition = Fade()
        exitTransition = Fade()
    }

    override fun onStart() {
        super.onStart()
        // Despite its name, this holds the whole DevicePane.
        val deviceId = arguments?.get(DEVICE_PANE_KEY) as? DevicePane ?: return
        val popupWindow = createPopupMenu(deviceId)
        lifecycleScope.launch(Dispatchers.Main) {
            delay(POPUP_DELAY_MS)
            popupWindow?.show()
        }
        // Stored before the delayed show runs, so onStop can reach this popup.
        this.popupWindow = popupWindow
    }

    override fun onStop() {
        // The options leave with the preview; onStart shows them again.
        popupWindow?.dismiss()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val devicePane = arguments?.get(DEVICE_PANE_KEY) as? DevicePane ?: return
        this.dewarper = EENDewarper(context ?: return)
        // The emitted value is ignored: each update rebinds the same pane from the arguments. The
        // observer ends with the view's lifecycle.
        viewModel.deviceUpdated.observe(viewLifecycleOwner) {
            binding.preview.bindDevicePane(
                devicePane = devicePane,
                timestampPattern = timestampPattern,
                dewarper = dewarper
            )
        }
        // The view model loads its data, and the results reach the preview through the observer
        // above.
        viewModel.load()
        binding.preview.showMoreButton = false
        binding.preview.listener = object : EenDevicePreviewView.Listener {
            override fun onPreviewClick(view: View, device: Device) {
                openLiveView(devicePane)
            }
        }
        // A tap on the background outside the preview closes this fragment.
        binding.previewContainerBackground.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Needs the host activity, so nothing is dispatched while the fragment is detached.
     */
    private fun openCameraSettings(device: Device) {
        val cameraSelection = CameraSelection.Selected(device.id, device.name)
        val activity = activity ?: return
        NavigationDispatcher.dispatch(cameraSelection, activity)
    }

    private fun openHistoryBrowser(devicePane: DevicePane) {
        val cameraId = devicePane.device.id
        val cameraName = devicePane.device.name
        val timeZoneOffsetSeconds = devicePane.device.timezoneOffset
        val viewportId = devicePane.compositeId
        // Taken at the moment of the tap and formatted compactly, this value goes into the item's
        // snapshotUrl field.
        val time = DateTime()
        val timestamp = DateTimeUtil.formatCompact(time)

        val cameraSelection = CameraListItem.CameraItem(
            cameraId = cameraId,
            timeZoneOffsetSeconds = timeZoneOffsetSeconds,
            name = cameraName,
            viewportId = viewportId,
            snapshotUrl = timestamp,
            canViewLive = PermissionSet(devicePane.device.permissions).hasH(),
            canViewHistoric = PermissionSet(devicePane.device.permissions).startsWithShared()
        )

        NavigationDispatcher.dispatch(cameraSelection)
    }

    /**
     * Builds the same item as openHistoryBrowser, but without the timestamp, and derives the same
     * live and historic flags from the device permissions.
     */
    private fun openLiveView(devicePane: DevicePane) {
        NavigationDispatcher.dispatch(
            CameraListItem.CameraItem(
                cameraId = devicePane.device.id,
                timeZoneOffsetSeconds = devicePane.device.timezoneOffset,
                name = devicePane.device.name,
                viewportId = devicePane.compositeId,
                canViewLive = PermissionSet(devicePane.device.permissions).hasH(),
                canViewHistoric = PermissionSet(devicePane.device.permissions).startsWithShared()
            )
        )
    }

    /**
     * Asks the view model to enter layout editing, then leaves the preview.
     */
    private fun openLayoutEditor() {
        viewModel.editLayout()
        parentFragmentManager.popBackStack()
    }

    /**
     * Yes turns the camera off through the view model and closes the fragment. No only brings the
     * options popup back.
     */
    private fun showTurnOffDialog(devicePane: DevicePane) {
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.AreYouSureYouWantToTurnOffTheCamera))
            .setPositiveButton(R.string.Yes) { _, _ ->
                viewModel.turnOffCamera(devicePane.device)
                parentFragmentManager.popBackStack()
            }
            .setNegativeButton(R.string.No) { _, _ -> popupWindow?.show() }
            .show()
    }

    /**
     * Mirrors showTurnOffDialog, but for turning the camera on.
     */
    private fun showTurnOnDialog(devicePane: DevicePane) {
        AlertDialog.Builder(context)
            .setMessage(getString(R.string.AreYouSureYouWantToTurnOnTheCamera))
            .setPositiveButton(getString(R.string.Yes)) { _, _ ->
                viewModel.turnOnCamera(devicePane.device)
                parentFragmentManager.popBackStack()
            }
            .setNegativeButton(getString(R.string.No)) { _, _ -> popupWindow?.show() }
            .show()
    }

    /**
     * Each item is enabled or disabled from permissions at build time, which is once per onStart.
     * Clicks are routed by title resource, so every title must be distinct. Returns null when
     * there is no context.
     */
    private fun createPopupMenu(devicePane: DevicePane): ListPopupWindow? {
        val items: List<EenListPopupWindow.Item> = listOf<EenListPopupWindow.Item>(
            EenListPopupWindow.Item(
                R.string.CameraSettings,
                enabled = PermissionSet(devicePane.device.permissions).hasRestrictedCode()
            ),
            EenListPopupWindow.Item(
                R.string.HistoryBrowser,
                enabled = PermissionSet(devicePane.device.permissions).hasH()
            ),
            EenListPopupWindow.Item(
                R.string.EditLayout,
                enabled = PermissionSet(viewModel.layout.value?.permissions.toString()).hasW()
            ),
            EenListPopupWindow.Item(
                R.string.TurnOnCamera,
                enabled = canTurnOnCamera(devicePane.device)
            ),
            EenListPopupWindow.Item(
                R.string.TurnOffCamera,
                enabled = canTurnOffCamera(devicePane.device)
            )
        )
        val context = context ?: return null
        return EenListPopupWindow.create(context, binding.popupAnchor, items) {
            when (it.titleRes) {
                R.string.CameraSettings -> openCameraSettings(devicePane.device)

                R.string.EditLayout -> openLayoutEditor()

                R.string.HistoryBrowser -> openHistoryBrowser(devicePane)

                R.string.TurnOffCamera -> showTurnOffDialog(devicePane)

                R.string.TurnOnCamera -> showTurnOnDialog(devicePane)
            }
        }.apply {
            // Non-modal, so touches outside the list still reach the preview and background
            // underneath.
            isModal = false
            setDropDownGravity(Gravity.TOP or Gravity.START)
        }
    }

    /**
     * Shares the hasF check with canTurnOnCamera, which differs only in whether
     * deviceStatus.isFlagClear() holds. With hasF true, exactly one of the two items is enabled;
     * with hasF false, neither is.
     */
    private fun canTurnOffCamera(device: Device): Boolean =
        PermissionSet(device.permissions).hasF() && !device.deviceStatus.isFlagClear()

    private fun canTurnOnCamera(device: Device): Boolean =
        PermissionSet(device.permissions).hasF() && device.deviceStatus.isFlagClear()
}
