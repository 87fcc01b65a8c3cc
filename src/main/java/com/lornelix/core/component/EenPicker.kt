/*
 * Offers a vertical, single-choice list of text options. It wraps a RecyclerView fed by a
 * PickerAdapter. setValues replaces the options and selects the first. The selection state lives
 * in the items' selected flags, and selectedValue and setSelectedValue read and rewrite those
 * flags. The select callback is handed straight to the adapter.
 */
package com.lornelix.core.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ViewPickerBinding

class EenPicker : FrameLayout {

    private val binding = ViewPickerBinding.inflate(LayoutInflater.from(context), this, true)

    private val adapter = PickerAdapter()

    /**
     * Index of the first selected item, or -1 when the list is empty or nothing is selected.
     */
    val selectedValue: Int
        get() = adapter.currentList.indexOfFirst { it.selected }

    val values: List<String>
        get() = adapter.currentList.map(PickerItem::title)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context) : this(context, null)

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
    }

    fun setOnSelectListener(onSelectListener: (Int) -> Unit) {
        adapter.onItemSelected = onSelectListener
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedValue(value: Int) {
        adapter.currentList.forEach {
            it.selected = false
        }

        // An index outside the current list throws. The flags are changed on the existing items in
        // place, so the whole list is redrawn.
        adapter.currentList[value].selected = true
        adapter.notifyDataSetChanged()
    }

    fun setValues(value: List<String>) {
        // Each item's id is its position, so ["Low", "High"] becomes ids 0 and 1.
        val newItems = value.mapIndexed { index, title ->
            PickerItem(index.toLong(), title)
        }

        // An empty list selects nothing, and selectedValue then returns -1.
        newItems.firstOrNull()?.selected = true

        adapter.submitList(newItems)
    }

}
