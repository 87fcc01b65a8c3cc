/*
 * Builds an export-progress snackbar on EenSnackbar with a fixed icon, a message chosen by the
 * caller through textRes, and a See Progress button that passes the snackbar itself to
 * onClickAction.
 */
package com.lornelix.core.ui.history_browser.view.snackbar

import android.view.View
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.hanwha.android.R
import androidx.annotation.StringRes

class ExportProgressSnackbar(
    rootView: View,
    @StringRes textRes: Int,
    view: View? = null,
    onClickAction: (EenSnackbar) -> Unit,
) : EenSnackbar(
    rootView, view, EenSnackbar.Config(
        iconRes = R.drawable.ic_export_progress,
        text = { it.getString(textRes) },
        button = EenSnackbar.Button(
            textRes = R.string.SeeProgress,
            onClick = onClickAction
        )
    )
)
