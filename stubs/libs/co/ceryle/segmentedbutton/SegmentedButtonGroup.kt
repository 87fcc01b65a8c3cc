// Stand-in for ceryle's SegmentedButtonGroup (com.github.ceryle:segmentedbutton, not served here): a row of child buttons of which the one at position is selected.
package co.ceryle.segmentedbutton

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

open class SegmentedButtonGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /** The selected child; selecting one clears the others. */
    var position: Int = 0
        set(value) {
            field = value
            for (index in 0 until childCount) {
                getChildAt(index).isSelected = index == value
            }
        }
}
