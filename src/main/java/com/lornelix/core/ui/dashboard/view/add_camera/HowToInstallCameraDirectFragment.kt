/*
 * Shows a bottom-sheet guide with two buttons: one opens an https link through ACTION_VIEW, and
 * the other closes the sheet. The click listeners are attached in onViewCreated, after the binding
 * exists. Every dismissal also pops the navigation back stack.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import com.lornelix.core.ui.ExpandedBottomSheetDialogFragment
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.ui.binding.HowToInstallCameraDirectBinding

class HowToInstallCameraDirectFragment : ExpandedBottomSheetDialogFragment<HowToInstallCameraDirectBinding>(HowToInstallCameraDirectBinding::inflate) {

    companion object {
        const val CAMERA_DIRECT_PATH = "vendor.example/camera-direct"
        const val HTTPS_PREFIX = "https://"
    }

    private fun onLinkButtonClick(v: View) {
        // Joining the two constants gives the full https URL; nothing else is added to it.
        val uri = "${HTTPS_PREFIX}${CAMERA_DIRECT_PATH}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        startActivity(intent)
    }

    private fun onCloseButtonClick(v: View) = dismiss()

    fun bindClickListeners() {
        binding!!.howToInstall.setOnClickListener { onLinkButtonClick(it) }
        binding!!.close.setOnClickListener { onCloseButtonClick(it) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether from the close button or a swipe, so the nav controller
        // does not keep this sheet as its current destination.
        findNavController().popBackStack()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
    }
}
