/*
 * Lets the user reorder the tag list by dragging rows in any direction, with swiping disabled.
 * ReorderCallback rewrites TagsAdapter.items on each drag step and notifies the adapter, dims the
 * dragged row to half opacity when a drag starts, and restores full opacity when ItemTouchHelper
 * clears the view.
 */
package com.lornelix.core.ui.layouts_tags.view

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui.tags.TagsAdapter

class ReorderTouchHelper(recyclerAdapter: TagsAdapter) {
    val callback: ItemTouchHelper.SimpleCallback = ReorderCallback(recyclerAdapter)

    /**
     * Drag flags allow moves in all four directions, and the swipe flags are 0.
     */
    class ReorderCallback(private val adapter: TagsAdapter) :
        ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
            0
        ) {
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.adapterPosition
            val toPosition = target.adapterPosition
            // Move the dragged entry in adapter.items before notifying the move, so the list order
            // matches what the user sees after each drag step.
            adapter.items.add(toPosition, adapter.items.removeAt(fromPosition))
            adapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}


        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder?.itemView?.alpha = 0.5f
            }
        }


        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.alpha = 1.0f
        }

    }

}
