/*
 * Full-screen dialog for a long-pressed bridge that shows the bridge's name and status and then
 * opens an options popup over it. newInstance stores the Bridge in the arguments, and the lazy
 * args property reads it back. onViewCreated sets up the window and header, and onStart shows the
 * popup after a short delay. Picking an option either opens the information screen or sends a
 * fragment result to the caller and closes the dialog. onStop clears and dismisses the popup so it
 * is not left over a closed dialog.
 */
package com.lornelix.core.ui.dashboard.view

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.ListPopupWindow
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lornelix.core.component.FullscreenDialogFragment
import app.ui.binding.DialogLongPressBridgeBinding
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.core.ui.dashboard.home.HomeFragmentDirections
import com.lornelix.core.ui.settings.information.InformationArgs
import com.lornelix.core.util.WindowHelper
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class LongPressBridgeDialogFragment :
    FullscreenDialogFragment<DialogLongPressBridgeBinding>(DialogLongPressBridgeBinding::inflate) {

    companion object {
        /**
         * Every result uses this one key; which action constant is the bundle key tells the
         * listener the choice, and the value is the bridge id (for settings, a list of id then
         * name).
         */
        const val resultKey = "long_press_bridge_dialog_key"
        const val turnOnAllCamerasAction = "turn_on_all_cameras_action"
        const val turnOffAllCamerasAction = "turn_off_all_cameras_action"
        const val resetBridgeAction = "reset_bridge_action"
        const val openSettingsAction = "open_settings_action"

        /**
         * Milliseconds to wait in onStart before showing the popup.
         */
        const val delayMillis = 100L

        /**
         * Pairs with args, which reads Args back from argsKey.
         */
        fun newInstance(bridge: Bridge) = LongPressBridgeDialogFragment().apply {
            arguments = bundleOf(
                argsKey to Args(bridge = bridge)
            )
        }

        const val argsKey = "args_key"
    }
    override fun onBackPressedDismiss() {
        dismiss()
    }

    @Parcelize
    data class Args(val bridge: Bridge) : Parcelable

    /**
     * Built on first read. API 33 and later use the typed getParcelable, older versions the
     * deprecated form. A null from either one, or missing arguments, reaches the throw.
     */
    private val args: Args by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(argsKey, Args::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Args>(argsKey)
            }
        } ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Set while the popup is showing; onStop sets it back to null.
     */
    private var popupWindow: ListPopupWindow? = null

    private fun bindHeader(): Unit = with(getBinding().bridge) {
        this.header = args.bridge.name
        // Starts as the raw value, empty when there is no status. The block below replaces it
        // with the localized name when a connection status exists.
        this.subHeader = args.bridge.status?.connectionStatus?.value.orEmpty()

        // Without a connection status, the dot is left as the binding set it and the subheader
        // stays empty.
        args.bridge.status?.connectionStatus?.let {
            this.setStatusDotVisible(true)
            this.setStatusDotTint(it.colorRes)
            this.subHeader = this.context.getString(it.nameRes)
        }

    }

    private fun setupViews() {
        dialog?.window?.run {
            // Fullscreen mode gets true only in landscape orientation.
            with(WindowHelper) { setFullscreen(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) }
            attributes.windowAnimations = R.style.FadeDialogAnimation
        }

        setTransparentBackground()
        // Tapping the dialog root closes it without sending a result.
        getBinding().root.setOnClickListener { onCloseClick(it) }
    }

    private fun navigateToInformation(bridge: Bridge) {
        // Pairs string labels with values. A value is null when deviceInfo or networkInfo is
        // missing.
        val args = InformationArgs(
            listOf(
                R.string.SSN to bridge.deviceInfo?.serialNumber,
                R.string.IPAddress to bridge.networkInfo?.globalIP,
                R.string.ESN to bridge.id,
                R.string.GUID to bridge.deviceInfo?.guid
            )
        )

        findNavController().navigate(HomeFragmentDirections.bridgeInformation(args))
    }

    private fun showOptionsPopup() {
        // If onDismiss runs, it shows the stored window again, as long as onStop has not cleared
        // popupWindow yet.
        val window = BridgeOptionsPopup.show(
            bridge = args.bridge,
            anchor = getBinding().popupAnchor,
            onItemSelected = { option ->
                when (option) {
                    // Opens the information screen; no result is sent and the dialog is not
                    // dismissed.
                    BridgeOptionsPopup.Option.OPEN_INFORMATION -> navigateToInformation(args.bridge)
                    BridgeOptionsPopup.Option.RESTART -> {
                        setFragmentResult(resultKey, bundleOf(resetBridgeAction to args.bridge.id))
                        dismiss()
                    }

                    BridgeOptionsPopup.Option.OPEN_SETTINGS -> {
                        setFragmentResult(resultKey, bundleOf(openSettingsAction to arrayListOf(args.bridge.id, args.bridge.name)))
                        dismiss()
                    }

                    BridgeOptionsPopup.Option.TURN_ON_ALL_CAMERAS -> {
                        setFragmentResult(resultKey, bundleOf(turnOnAllCamerasAction to args.bridge.id))
                        dismiss()
                    }

                    BridgeOptionsPopup.Option.TURN_OFF_ALL_CAMERAS -> {
                        setFragmentResult(resultKey, bundleOf(turnOffAllCamerasAction to args.bridge.id))
                        dismiss()
                    }

                    else -> Unit
                }
            },
            onDismiss = { popupWindow?.show() }
        )
        // Non-modal, so the popup does not take all touch and key input, and touches outside it
        // can reach the dialog below.
        window.isModal = false
        window.setDropDownGravity(Gravity.TOP or Gravity.START)
        // Stored before show, so a dismissal callback can already find it.
        popupWindow = window
        window.show()
    }

    override fun onStart() {
        super.onStart()
        // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed during the
        // delay. Each start shows a new popup.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            delay(delayMillis)
            showOptionsPopup()
        }
    }

    override fun onStop() {
        super.onStop()
        // Forgotten first, so onDismiss does not show it again over a closed dialog.
        popupWindow?.also { popupWindow = null }?.dismiss()
    }

    /**
     * The window and root click listener are set up before the header is bound from args.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindHeader()
    }

    /**
     * Handles clicks on the root; only dismisses.
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }
}
