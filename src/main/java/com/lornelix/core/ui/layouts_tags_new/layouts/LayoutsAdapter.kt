/*
 * Shows a paged list of layouts as checkable chips, checking the one whose id equals
 * selectedLayoutId, and forwards each tap to the constructor callback. Paging hands items to
 * onBindViewHolder, and LayoutDiffCallback decides which rows move or are bound again when new
 * paged data arrives.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.ItemFilterChipBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.layout.LayoutV3
import ui.automation.setTabLayoutDescription

/**
 * Paged list of layout chips. The click callback gets the row's position when tapped (a row moved by
 * a deleted layout is not bound again) and the layout shown there.
 */
internal class LayoutsAdapter(
    private val onLayoutClick: (position: Int, LayoutV3) -> Unit,
) : PagingDataAdapter<LayoutV3, LayoutsAdapter.LayoutViewHolder>(
    LayoutDiffCallback) {

    inner class LayoutViewHolder(binding: ItemFilterChipBinding) :
        BindingViewHolder<ItemFilterChipBinding>(binding)

    /**
     * A plain property: assigning it redraws nothing, because a chip reads it only while its row
     * is being bound.
     */
    var selectedLayoutId: String? = null

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): LayoutViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemFilterChipBinding.inflate(inflater, parent, false)
        return LayoutViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: LayoutViewHolder,
        position: Int,
    ) {

        // Null while the row is a placeholder that has not loaded yet, in which case nothing on
        // the holder is touched.
        val item = getItem(position)

        item?.let {
            with(holder.binding.root) {
                isChecked = it.id == selectedLayoutId
                text = it.name

                setOnClickListener { v ->
                    onLayoutClicked(holder.bindingAdapterPosition, item, v)
                }

                // Called after isChecked is set, so it receives the current checked state, along
                // with the position the row was bound at.
                setTabLayoutDescription(isChecked, position)
            }

        }
    }

    private fun onLayoutClicked(
        position: Int,
        item: LayoutV3,
        view: View,
    ) {
        onLayoutClick.invoke(position, item)
    }

    /**
     * Rows match by id; a matched row is bound again only when equals reports a difference.
     */
    object LayoutDiffCallback : DiffUtil.ItemCallback<LayoutV3>() {
        override fun areItemsTheSame(
            oldItem: LayoutV3,
            newItem: LayoutV3,
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: LayoutV3,
            newItem: LayoutV3,
        ): Boolean = oldItem == newItem
    }

}
