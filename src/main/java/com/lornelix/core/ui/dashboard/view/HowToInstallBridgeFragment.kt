/*
 * Bottom sheet offering three actions: two open external pages through ACTION_VIEW intents, and
 * one dismisses the sheet. The binding comes from HowToInstallBridgeInflater through the base
 * class, and the listeners are wired in onViewCreated once that binding exists. Any dismissal also
 * pops the navigation back stack.
 */
package com.lornelix.core.ui.dashboard.view

import com.lornelix.core.ui.ExpandedBottomSheetDialogFragment
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController

import app.ui.binding.FragmentHowToInstallBridgeBinding

class HowToInstallBridgeFragment :
    ExpandedBottomSheetDialogFragment<FragmentHowToInstallBridgeBinding>(
        HowToInstallBridgeInflater
    ) {

    companion object {
        const val YOUTUBE_VIDEO_URL = "https://www.youtube.com/watch?v=Gq87rP-NW5M"
        const val INSTALL_DOCS_URL = "https://www.vendor.example/docs/app-notes/an039/"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    /**
     * Expression body with(binding): all three listeners are set on the same inflated binding.
     */
    private fun setupClickListeners() = with(binding) {
        watchVideoInstruction.setOnClickListener {
            openYoutubeVideo()
        }

        howToInstall.setOnClickListener {
            openInstallDocs()
        }

        close.setOnClickListener {
            dismiss()
        }
    }

    private fun openYoutubeVideo() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(YOUTUBE_VIDEO_URL))
        startActivity(intent)
    }

    private fun openInstallDocs() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(INSTALL_DOCS_URL))
        startActivity(intent)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Popping here keeps navigation in step with the closed sheet, whether the close button or
        // another path dismissed it.
        findNavController().popBackStack()
    }
}
