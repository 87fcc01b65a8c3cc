/*
 * Converts between dp and px with the system display density, and reads raw theme attribute data.
 */
package com.lornelix.core.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

object DisplayUnits {

    fun dpToPx(dp: Int): Int {
        // Truncates toward zero, so 3 dp at density 1.5 gives 4 px.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }
    fun pxToDp(px: Int): Int {
        return (px / Resources.getSystem().displayMetrics.density).toInt()
    }

    fun getThemeAttributeValue(context: Context, attribute: Int): Int {
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attribute, typedValue, true)
        return typedValue.data
    }

}
