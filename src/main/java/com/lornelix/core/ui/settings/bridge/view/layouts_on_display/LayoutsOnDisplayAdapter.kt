/*
 * Shows a list of LayoutsOnDisplayAdapterEntry values as single-selection rows and reports a
 * tapped row's position through the callback it was given. Code outside this adapter fills and
 * changes the public entries list, including the selected flags, and must tell the adapter when
 * the data changes.
 */
package com.lornelix.core.ui.settings.bridge.view.layouts_on_display

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewSingleSelectionItemBinding
import callback.ValueCallback
import com.lornelix.core.component.BindingViewHolder

class LayoutsOnDisplayAdapter(
    private val callback: ValueCallback<Int>
) : RecyclerView.Adapter<LayoutsOnDisplayAdapter.ViewHolder>() {

    /**
     * This list is the only data source for both the row count and the row contents.
     */
    val entries = ArrayList<LayoutsOnDisplayAdapterEntry>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ViewSingleSelectionItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    inner class ViewHolder(
        binding: ViewSingleSelectionItemBinding
    ) :
        BindingViewHolder<ViewSingleSelectionItemBinding>(binding) {
        fun bind(position: Int) {
            binding.item.apply {
                val entry = entries[position]
                // A null optionName is shown as an empty header.
                header = entry.optionName ?: ""
                // The selected mark comes from the entry alone; a tap does not change it here.
                setSelected(entry.selected)
                // The position captured at bind time is passed to the callback when the row is
                // tapped.
                setOnClickListener { handleClick(this@LayoutsOnDisplayAdapter, position, it) }
            }
        }

        private fun handleClick(
            adapter: LayoutsOnDisplayAdapter,
            position: Int,
            view: View
        ) {
            adapter.callback.invoke(position)
        }
    }
}
