package com.lornelix.core.util

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.lornelix.hanwha.android.R

/**
 * Shows the error's message in a long toast (for a VMSErrorV3 that is the server's general
 * message), or the generic internal-error text when the error has none.
 */
fun Fragment.showErrorToast(throwable: Throwable) {
    Toast.makeText(
        requireContext(),
        throwable.message ?: getString(R.string.InternalError),
        Toast.LENGTH_LONG
    ).show()
}
