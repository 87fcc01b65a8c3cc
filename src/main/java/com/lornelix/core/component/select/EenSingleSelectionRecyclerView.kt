/*
 * A vertical list in which one item is picked. setItems installs a new SingleSelectItemsAdapter on
 * every call, which replaces the previous adapter and its state. It then scrolls to the
 * pre-selected item, if one is given.
 */
package com.lornelix.core.component.select

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ItemCallback
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.core.component.SpacingItemDecoration

class EenSingleSelectionRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?=null, defStyle: Int=0
): RecyclerView(context, attrs, defStyle) {

    init {
        // The last spacing argument is 2 dp converted to pixels. Index -1 places this decoration
        // after any existing ones.
        addItemDecoration(SpacingItemDecoration(0, 0, 0, 2.systemDpToPxInt()), -1)
        layoutManager = LinearLayoutManager(context)
    }

    fun setItems(items: List<SelectItem>, selected: TaggedItem?, callback: ItemCallback<TaggedItem>) {
        val adapter = SingleSelectItemsAdapter(items, selected, callback)
        setAdapter(adapter)
        adapter.notifyItemRangeChanged(0, items.size)
        // indexOf compares these classes by reference because they do not override equals. So
        // selected must be the same instance as the one held in items.
        selected?.also { scrollToPosition(items.indexOf(it)) }
    }

    class PlainItem(value: String): SelectItem(value)
    class TaggedItem(value: String, val tag: Any? = null): SelectItem(value)
    sealed class SelectItem(val value: String)
}
