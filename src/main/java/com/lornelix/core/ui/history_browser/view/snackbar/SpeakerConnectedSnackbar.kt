/*
 * Shows a speaker-connected notice as a CustomSnackbar over its inflated binding, and tapping the
 * hide text view is the interaction wired here, which dismisses it.
 */
package com.lornelix.core.ui.history_browser.view.snackbar

import android.view.View
import app.ui.binding.SnackbarSpeakerConnectedBinding
import com.lornelix.core.component.snackbar.CustomSnackbar

class SpeakerConnectedSnackbar(
    rootView: View,
    view: View? = null,
    inflate: () -> SnackbarSpeakerConnectedBinding,
) : CustomSnackbar<SnackbarSpeakerConnectedBinding>(rootView, view, inflate) {
    init {
        binding.hideTextView.setOnClickListener { dismiss() }
    }
}
