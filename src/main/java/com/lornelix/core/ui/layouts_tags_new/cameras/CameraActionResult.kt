package com.lornelix.core.ui.layouts_tags_new.cameras

import com.lornelix.core.component.snackbar.FailureSnackbar
import com.lornelix.core.component.snackbar.SuccessSnackbar
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R

/**
 * Shows the outcome of a camera action on [fragment]'s view: the success message resource, or the
 * error's message (a generic one when it has none). Loading shows nothing.
 */
fun Result<Int, Throwable?>.show(fragment: CamerasFragment) {
    val view = fragment.view ?: return
    when (this) {
        is Result.Success -> SuccessSnackbar(view, message = fragment.getString(data)).show()
        is Result.Error -> FailureSnackbar(
            view,
            message = error?.message ?: fragment.getString(R.string.SomethingWentWrong),
        ).show()
        Result.ResultLoading -> Unit
    }
}
