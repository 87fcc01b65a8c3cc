/*
 * Wraps the platform InputMethodManager to hide or show the on-screen keyboard, looking the
 * service up from the given Context on every call rather than keeping it.
 */
package com.lornelix.core.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object InputMethodHelper {

    fun hideSoftInput(context: Context, view: View?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    fun hideSoftInputFromEditText(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun showSoftInput(context: Context, editText: EditText) {
        // Focus goes to the field before the keyboard is asked to show for it; SHOW_IMPLICIT
        // passes no explicit-request flag.
        editText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

}
