/*
 * An EenSnackbar preset with the ic_snackbar_success icon, a fixed message, optional gravity, no
 * button and the default duration.
 */
package com.lornelix.core.component.snackbar

import android.view.View
import com.lornelix.hanwha.android.R

class SuccessSnackbar(
    rootView: View,
    anchorView: View? = null,
    message: String,
    gravity: Int? = null,
) : EenSnackbar(
    rootView = rootView,
    anchorView = anchorView,
    config = Config(
        iconRes = R.drawable.ic_snackbar_success,
        text = { message },
        gravity = gravity,
    ),
)
