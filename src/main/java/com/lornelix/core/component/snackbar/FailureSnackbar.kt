/*
 * An EenSnackbar preset with the ic_download_failed icon, a fixed message, optional gravity, no
 * button and the default duration.
 */
package com.lornelix.core.component.snackbar

import android.view.View
import com.lornelix.hanwha.android.R

class FailureSnackbar(
    rootView: View,
    anchorView: View? = null,
    message: String,
    gravity: Int? = null,
) : EenSnackbar(
    rootView = rootView,
    anchorView = anchorView,
    config = Config(
        iconRes = R.drawable.ic_download_failed,
        text = { message },
        gravity = gravity,
    ),
)
