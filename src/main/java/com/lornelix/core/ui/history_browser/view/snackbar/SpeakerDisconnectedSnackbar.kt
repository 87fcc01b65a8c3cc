/*
 * Shows a speaker-disconnected notice as a CustomSnackbar over its inflated binding, and the close
 * icon's click listener, set in init, dismisses the snackbar.
 */
package com.lornelix.core.ui.history_browser.view.snackbar

import android.view.View
import app.ui.binding.SnackbarSpeakerDisconnectedBinding
import com.lornelix.core.component.snackbar.CustomSnackbar

class SpeakerDisconnectedSnackbar(
    rootView: View,
    view: View? = null,
    inflate: () -> SnackbarSpeakerDisconnectedBinding,
) : CustomSnackbar<SnackbarSpeakerDisconnectedBinding>(rootView, view, inflate) {
    init {
        binding.closeIcon.setOnClickListener { dismiss() }
    }
}
