/*
 * Renders one selectable row per (timezone ID, selected) pair and passes the tapped row's ID to
 * callback. The list is fixed at construction, so the selection marks never change while the list
 * is shown.
 */
package com.lornelix.core.ui.history_browser.exports.timezone

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.ItemCallback
import app.ui.binding.SingleSelectionItemBinding

class TimezoneAdapter(
    val items: List<Pair<String, Boolean>>,
    val callback: ItemCallback<String>
) : RecyclerView.Adapter<TimezoneAdapter.TimezoneViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimezoneViewHolder =
        TimezoneViewHolder(
            SingleSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: TimezoneViewHolder, position: Int) {
        // The listener is set again on every bind, so a recycled row reports the ID of the
        // position it is currently showing, not one it showed earlier.
        holder.binding.root.setOnClickListener { callback.invoke(items[position].first) }
        holder.bind(items[position])
        holder.binding.root.onProgress(position)
    }


    override fun getItemCount(): Int = items.size


    class TimezoneViewHolder(
        val binding: SingleSelectionItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The first value of the pair becomes the row's header text, and the second sets its
         * selected state.
         */
        fun bind(item: Pair<String, Boolean>) {
            binding.root.header = item.first
            binding.root.isSelected = item.second
        }
    }
}
