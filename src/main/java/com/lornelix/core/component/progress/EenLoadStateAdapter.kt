/*
 * Shows a Paging header or footer item whose progress indicator follows the load state. The item
 * is shown while Loading and hidden otherwise. Its size depends on displayMode.
 * SwipeRefreshLayout.DEFAULT makes the item full width and wrapping in height. Any other value
 * makes it wrapping in width and full height.
 */
package com.lornelix.core.component.progress

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lornelix.core.component.BindingViewHolder
import app.ui.binding.ViewLoadStateBinding

/**
 * displayMode is only compared with SwipeRefreshLayout.DEFAULT, so every other value takes the
 * same branch.
 */
class EenLoadStateAdapter(val displayMode: Int = SwipeRefreshLayout.DEFAULT) :
    LoadStateAdapter<EenLoadStateAdapter.EenLoadStateViewHolder>() {

    override fun onBindViewHolder(holder: EenLoadStateViewHolder, loadState: LoadState) {

        // The existing params are changed and then assigned back so the view picks up the new
        // width and height on each bind.
        val layoutParams = holder.binding.root.layoutParams

        layoutParams.width =
            if (displayMode == SwipeRefreshLayout.DEFAULT) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT

        layoutParams.height =
            if (displayMode == SwipeRefreshLayout.DEFAULT) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        holder.binding.root.layoutParams = layoutParams

        //whenever the loading status changes, this loading placeholder changes its visibility based on its state
        if (loadState is LoadState.Loading) holder.binding.root.showProgress() else holder.binding.root.hideProgress()

    }

    /**
     * The binding is inflated with its parent for layout params but not attached, because
     * RecyclerView attaches the holder's view itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, loadState: LoadState
    ): EenLoadStateViewHolder {

        val binding = ViewLoadStateBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )

        return EenLoadStateViewHolder(binding)
    }

    inner class EenLoadStateViewHolder(binding: ViewLoadStateBinding) :
        BindingViewHolder<ViewLoadStateBinding>(binding)
}
