/*
 * Shows a snackbar whose icon and text come from the message type and whose duration is fixed by
 * DEFAULT_DURATION. The text is looked up through the context passed to the lambda.
 */
package com.lornelix.core.ui.files.progress

import android.view.View
import com.lornelix.core.component.snackbar.EenSnackbar

/**
 * Snackbar to show export status messages
 */
class ExportSnackbar(rootView: View, view: View? = null, type: ExportSnackbarMessage) : EenSnackbar(
    rootView,
    view,
    EenSnackbar.Config(
        iconRes = type.iconRes,
        text = { it.getString(type.textRes) },
        duration = DEFAULT_DURATION
    )
) {
    companion object {
        private const val DEFAULT_DURATION = 5000
    }
}
