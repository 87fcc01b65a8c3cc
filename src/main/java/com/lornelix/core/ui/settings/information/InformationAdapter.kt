/*
 * Shows a list of integer/text pairs as rows in a RecyclerView. onCreateViewHolder inflates a
 * RowTextBinding for each row holder, and onBindViewHolder passes the pair at that position to
 * ItemViewHolder.bind, which sets the row header from the integer and the row value from the text.
 */
package com.lornelix.core.ui.settings.information

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.component.BindingViewHolder
import app.ui.binding.RowTextBinding
import kotlin.Pair

/**
 * items is used as passed, without copying; the row count and each row's contents are read from it
 * on every call.
 */
class InformationAdapter(val items: List<Pair<Int, String?>>) :
    RecyclerView.Adapter<InformationAdapter.ItemViewHolder>() {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = RowTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ItemViewHolder(binding: RowTextBinding) : BindingViewHolder<RowTextBinding>(binding) {

        fun bind(data: Pair<Int, String?>) {
            binding.root.apply {
                setHeader(data.first)
                // A null text is shown as an empty string instead of failing.
                value = data.second.orEmpty()
            }
        }
    }
}
