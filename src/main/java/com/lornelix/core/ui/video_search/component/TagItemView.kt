package com.lornelix.core.ui.video_search.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lornelix.hanwha.android.R

/**
 * One detected object of a key image: its description, which selects or clears the object when
 * tapped, and a search icon that searches for it.
 */
class TagItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    enum class State { SELECTED, UNSELECTED }

    private val label = TextView(context)
    private val searchIcon = ImageView(context)

    var state: State = State.UNSELECTED
        private set

    var text: CharSequence
        get() = label.text
        set(value) {
            label.text = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        label.setTextColor(ContextCompat.getColor(context, R.color.primary))
        searchIcon.setImageResource(R.drawable.ic_search_icon)
        addView(label, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(searchIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun toggle() {
        state = if (state == State.SELECTED) State.UNSELECTED else State.SELECTED
        isSelected = state == State.SELECTED
        label.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.accent else R.color.primary))
    }

    /**
     * The last tag of the list has no bottom margin.
     */
    fun setLastItem(isLast: Boolean) {
        setPadding(0, 0, 0, if (isLast) 0 else resources.getDimensionPixelSize(R.dimen.tag_item_spacing))
    }

    fun setOnSearchIconClickListener(listener: () -> Unit) {
        searchIcon.setOnClickListener { listener() }
    }
}
