/*
 * Length filter that caps text at maxLength, calls onLengthExceeded whenever an edit would go past
 * the cap, and keeps as much of the insert as still fits.
 */
package com.lornelix.core.component

import android.text.InputFilter
import android.text.Spanned

class MaxLengthFilter(val maxLength: Int, val onLengthExceeded: () -> Unit) : InputFilter.LengthFilter(maxLength) {
    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == null || dest == null) {
            return null
        }

        val destLen = dest.length
        val sourceLen = source.length
        val replacedLen = dend - dstart
        // Final length after the edit; for example, with dest "abcd", replacing one character and
        // inserting "xyz", this is 4 - 1 + 3 = 6.
        val resultLen = destLen - replacedLen + sourceLen

        if (resultLen > maxLength) {
            onLengthExceeded()
            // If the edit grows the text, the head of the insert that fits is kept: with maxLength
            // 5 the example gives 5 - (4 - 1) = 2, so "xy". If the text is already over the cap
            // and does not grow, the edit is rejected with "".
            return if (resultLen > destLen) {
                // Return the part of the source that will fit:
                val subLen = maxLength - (destLen - replacedLen)
                source.subSequence(0, subLen)
            } else {
                ""
            }
        }
        // Null tells the framework to accept the source unchanged.
        return null
    }
}
