/*
 * List adapter for single-choice rows, keyed by PickerItem ids through the diff callback. A tap on
 * an unselected row clears every item's flag, marks that item, redraws all rows and reports the
 * position to onItemSelected.
 */
package com.lornelix.core.component

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ViewPickerItemBinding

class PickerAdapter : ListAdapter<PickerItem, PickerAdapter.PickerViewHolder>(PickerItemDiffCallback()) {
    class PickerViewHolder(itemBinding: ViewPickerItemBinding) : BindingViewHolder<ViewPickerItemBinding>(itemBinding)

    /**
     * Receives the adapter position of the newly selected row; tapping a row that is already
     * selected does not call it.
     */
    var onItemSelected: ((position: Int) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: PickerViewHolder,
        position: Int
    ) {
        val binding = holder.binding
        getItem(position).let { item ->
            binding.selectionRow.header = item.title
            binding.selectionRow.onProgress(position)
            binding.selectionRow.setOnClickListener { _ ->
                val currentPosition = holder.bindingAdapterPosition
                if (!item.selected) {
                    // The items are changed in place and no new list is submitted, so DiffUtil
                    // sees nothing; notifyDataSetChanged is what rebinds every row to show the new
                    // selection.
                    currentList.forEach {
                        it.selected = false
                    }
                    item.selected = true
                    notifyDataSetChanged()
                    // This is the holder's position at click time.
                    onItemSelected?.invoke(currentPosition)
                }
            }
            binding.selectionRow.isSelected = item.selected
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PickerViewHolder {
        // The holder is not attached here, because RecyclerView adds item views itself.
        val binding = ViewPickerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PickerViewHolder(binding)
    }
}
