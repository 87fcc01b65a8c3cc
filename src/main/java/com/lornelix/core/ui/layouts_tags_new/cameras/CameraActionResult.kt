package com.lornelix.core.ui.layouts_tags_new.cameras

import com.lornelix.core.component.snackbar.FailureSnackbar
import com.lornelix.core.component.snackbar.SuccessSnackbar
import com.lornelix.core.util.Result3
import com.lornelix.hanwha.android.R

/**
 * Shows the outcome of a camera action on [fragment]'s view: the success message resource, or the
 * error's message (a generic one when it has none). Loading shows nothing.
 */
fun Result3<Int, Throwable?>.show(fragment: CamerasFragment) {
    val view = fragment.view ?: return
    when (this) {
        is Result3.Success -> SuccessSnackbar(view, message = fragment.getString(data)).show()
        is Result3.Error -> FailureSnackbar(
            view,
            message = error?.message ?: fragment.getString(R.string.SomethingWentWrong),
        ).show()
        Result3.ResultLoading -> Unit
    }
}
