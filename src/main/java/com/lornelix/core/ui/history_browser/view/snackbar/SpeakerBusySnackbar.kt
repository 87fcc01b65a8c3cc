/*
 * Shows a speaker-busy message as a CustomSnackbar over the layout inflated into
 * SpeakerBusySnackbarBinding, and the close icon's click listener dismisses it.
 */
package com.lornelix.core.ui.history_browser.view.snackbar

import android.view.View
import app.ui.binding.SpeakerBusySnackbarBinding
import com.lornelix.core.component.snackbar.CustomSnackbar

class SpeakerBusySnackbar(
    rootView: View,
    view: View? = null,
    inflate: () -> SpeakerBusySnackbarBinding,
) : CustomSnackbar<SpeakerBusySnackbarBinding>(rootView, view, inflate) {
    init {
        binding.closeIcon.setOnClickListener { dismiss() }
    }
}
