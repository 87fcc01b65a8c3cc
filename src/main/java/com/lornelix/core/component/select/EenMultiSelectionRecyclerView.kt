package com.lornelix.core.component.select

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.row.EenMultipleSelectionRow
import java.io.Serializable

/**
 * A list of check rows. A [Group] row stands for all of its [Entry] rows ([Group.Type.All]) or for
 * none of them ([Group.Type.None]), and its entries are listed right after it.
 */
class EenMultiSelectionRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val itemsAdapter = MultiSelectItemsAdapter(emptyList())

    /**
     * All rows as shown, each group followed by its entries, with their current checked state.
     */
    val items: List<Item>
        get() = itemsAdapter.items

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = itemsAdapter
    }

    fun submitItems(items: List<Item>) {
        itemsAdapter.items = items.flatMap { item ->
            when (item) {
                is Group -> listOf(item) + item.children
                is Entry -> listOf(item)
            }
        }.distinct()
        itemsAdapter.notifyDataSetChanged()
    }

    /**
     * [value] is what a checked row stands for; [isSelected] reads the checked state.
     */
    sealed class Item(val title: String, var checked: Boolean, val value: Any?) : Serializable {
        val isSelected: Boolean
            get() = checked
    }

    class Entry(
        title: String,
        isSelected: Boolean = false,
        value: Any? = null,
    ) : Item(title, isSelected, value) {
        /**
         * The group listing this entry, if any.
         */
        var group: Group? = null
    }

    class Group(
        name: String,
        selectAll: Boolean = false,
        items: List<Entry> = emptyList(),
        allValue: Any? = null,
        val type: Type = Type.All,
    ) : Item(name, selectAll, allValue) {

        val children: List<Entry> = items.onEach { it.group = this }

        /**
         * The group's own option holds while its row is checked.
         */
        val selected: Boolean
            get() = checked

        /**
         * A group is expanded over its entries while its option holds; collapsing it (an entry
         * changed against the option) clears its row.
         */
        var expanded: Boolean = selectAll
            set(value) {
                field = value
                if (!value) checked = false
            }

        /**
         * [selector] tells, from a clicked entry row and its group, whether the group's option no
         * longer holds.
         */
        enum class Type(val selector: (EenMultipleSelectionRow, Group) -> Boolean) {
            All(UncheckedInGroup),
            None(CheckedInGroup),
        }
    }
}
