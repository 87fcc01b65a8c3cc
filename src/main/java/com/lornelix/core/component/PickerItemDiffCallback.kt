/*
 * Tells DiffUtil that rows are the same item when their ids match, and that a row is unchanged
 * only when id, title and selected are all equal.
 */
package com.lornelix.core.component

import androidx.recyclerview.widget.DiffUtil

class PickerItemDiffCallback : DiffUtil.ItemCallback<PickerItem>() {
    override fun areItemsTheSame(
        oldItem: PickerItem,
        newItem: PickerItem
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: PickerItem,
        newItem: PickerItem
    ): Boolean {
        return oldItem == newItem
    }
}
