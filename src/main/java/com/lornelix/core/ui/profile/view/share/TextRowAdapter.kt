/*
 * A generic RecyclerView adapter. It builds each row in code as a full-width EenTextRow and sets
 * the row's header from the label function. The whole list is redrawn whenever a new items list is
 * assigned.
 */
package com.lornelix.core.ui.profile.view.share

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.row.EenTextRow

/**
 * The rows of the sharing lists: one text row per item, showing [label]; a click hands the item on.
 */
class TextRowAdapter<T>(
    private val label: (T) -> String,
    private val onClick: ((T) -> Unit)? = null,
) : RecyclerView.Adapter<TextRowAdapter.Holder>() {

    class Holder(val row: EenTextRow) : RecyclerView.ViewHolder(row)

    var items: List<T> = emptyList()
        set(value) {
            field = value
            /**
             * There is no diffing, so every assignment rebinds every visible row, even when the
             * list is unchanged.
             */
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        EenTextRow(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.row.header = label(item)
        // Without onClick no listener is set. With it, the listener captures the item bound at
        // this position.
        onClick?.let { click -> holder.row.setOnClickListener { click(item) } }
    }
}
