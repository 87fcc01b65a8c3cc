/*
 * Single-choice list adapter over a string map: each row shows a map value and is drawn as
 * selected when its key equals selectedKey. A click reports key, value and position to the
 * listener. The selected key is fixed at construction, so the adapter never moves the highlight
 * itself.
 */
package com.lornelix.core.component.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ViewSingleSelectionItemBinding
import com.lornelix.core.component.BindingViewHolder

class SelectAdapter(
    private val itemClickListener: ItemClickListener,
    private val selectedKey: String?,
    private val items: Map<String, String>

) : RecyclerView.Adapter<SelectAdapter.ItemViewHolder>() {

    class ItemViewHolder(binding: ViewSingleSelectionItemBinding) :
        BindingViewHolder<ViewSingleSelectionItemBinding>(binding)

    interface ItemClickListener {
        fun onItemClick(key: String, value: String, position: Int)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // Rows follow the map's key iteration order, and the keys array is rebuilt on every bind.
        val key = items.keys.toTypedArray()[position]
        // The key was just read from this same map and values are non-null, so the lookup has a
        // value.
        val value = items[key]!!
        val isSelected = selectedKey == key
        holder.binding.item.header = value
        holder.binding.item.setSelected(isSelected)
        // The position is the one captured at bind time.
        holder.binding.item.setOnClickListener { v ->
            itemClickListener.onItemClick(key, value, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewSingleSelectionItemBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size
}
