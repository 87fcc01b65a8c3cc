/*
 * Shows each pane's camera as a live preview card with a delete button in a RecyclerView list. The
 * owner fills items, and onBindViewHolder binds each camera with the shared timestamp pattern and
 * optional dewarper, with the more button hidden. A delete tap reports the item's current index
 * through removeListener and then animates the removal of that row.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LivePreviewEditBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.player_sdk.functional.EENDewarper

class LayoutEditAdapter(
    val timestampPattern: String,
    val removeListener: (Int) -> Unit,
    val dewarper: EENDewarper? = null,
) : RecyclerView.Adapter<LayoutEditAdapter.ItemViewHolder>() {
    inner class ItemViewHolder(binding: LivePreviewEditBinding) : BindingViewHolder<LivePreviewEditBinding>(binding)

    var items: MutableList<PaneWithCamera> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return LivePreviewEditBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ).let { binding ->
                ItemViewHolder(binding)
            }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val binding = holder.binding
        val item = items[position]
        binding.preview.showMoreButton = false
        binding.preview.bindCamera(item.camera, timestampPattern, dewarper)
        binding.buttonDelete.setOnClickListener {
            // The index is looked up at tap time rather than taken from the bound position,
            // because earlier removals shift the positions of cards that were already bound.
            val removeAt = items.indexOf(item)
            removeListener.invoke(removeAt)
            notifyItemRemoved(removeAt)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
