/*
 * Reads a Typeface from a styled attribute array, and is limited to API 26, where
 * TypedArray.getFont is available.
 */
package app.ui.font

import android.content.res.TypedArray
import android.graphics.Typeface
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import androidx.annotation.StyleableRes

@RequiresApi(26)
object FontResources {
    @JvmStatic
    @DoNotInline
    fun loadFont(typedArray: TypedArray, @StyleableRes index: Int): Typeface {
        // The !! throws a NullPointerException when the attribute at index holds no font, instead
        // of returning null.
        return typedArray.getFont(index)!!
    }
}
