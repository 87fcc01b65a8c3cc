/*
 * Shows text search results in a RecyclerView, one inflated row per item, and passes the tapped
 * row's item to the listener given at construction. Each row displays the item's data string.
 * setItems replaces the whole list and asks for a full rebind, and getItems returns the current
 * list.
 */
package com.lornelix.core.ui.search.text

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchTextItemBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.search.SearchItem

class TextSearchAdapter(
    private var _data: List<SearchItem.Text>,
    val listener: (SearchItem.Text) -> Unit,
) : RecyclerView.Adapter<BindingViewHolder<SearchTextItemBinding>>() {

    fun getItems(): List<SearchItem.Text> {
        return this._data
    }

    private fun handleClick(position: Int, view: View) {
        listener(_data[position])
    }

    override fun onBindViewHolder(holder: BindingViewHolder<SearchTextItemBinding>, position: Int) {
        holder.binding.apply {
            value.text = _data[position].data
            // The click lambda captures the position at bind time, and handleClick reads _data at
            // that index. It therefore depends on a rebind after every list change, which setItems
            // forces through notifyDataSetChanged.
            root.setOnClickListener { handleClick(position, it) }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder<SearchTextItemBinding> {
        val binding = SearchTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding = binding)
    }

    fun setItems(value: List<SearchItem.Text>) {
        _data = value
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return _data.size
    }
}
