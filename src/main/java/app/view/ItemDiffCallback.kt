package app.view

import androidx.recyclerview.widget.DiffUtil
import ui.automation.enabled

internal class ItemDiffCallback<T : DiffItem<T>> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean = newItem.areItemsTheSame(oldItem)

    /**
     * While enabled is true, contents never match, so every matched item is reported as
     * changed.
     */
    override fun areContentsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean = if (enabled) false else newItem.areContentsTheSame(oldItem)
}
