package com.lornelix.core.ui.users.permission

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.hanwha.android.R
import app.ui.binding.MultipleSelectionItemBinding

/**
 * Adapter that displays permission group nodes.
 */
internal class UserAddPermissionGroupAdapter(
    private val onItemClick: (
        node: PermissionNode,
        checked: Boolean,
    ) -> Unit,
    private val isItemSelected: (node: PermissionNode) -> Boolean,
    private val isItemEnabled: (node: PermissionNode) -> Boolean,
    private val enabledParentsCount: (node: PermissionNode) -> Int,
    private val isResellerSession: () -> Boolean,
) : ListAdapter<PermissionNode, UserAddPermissionGroupAdapter.ViewHolder>(ItemDiffCallback) {

    /**
     * DiffUtil callback for comparing PermissionNode items in the list.
     * Uses titleRes to determine if items represent the same logical element and
     * compares full content to detect if the view needs to be rebound.
     */
    object ItemDiffCallback : DiffUtil.ItemCallback<PermissionNode>() {
        override fun areItemsTheSame(
            oldItem: PermissionNode,
            newItem: PermissionNode
        ): Boolean {
            // Rows are matched by title resource alone, so two nodes sharing a titleRes are
            // treated as the same row when the list is diffed.
            return oldItem.titleRes == newItem.titleRes
        }

        override fun areContentsTheSame(
            oldItem: PermissionNode,
            newItem: PermissionNode
        ): Boolean {
            // Selection and enabled state come from the callbacks, not from the node, so a change
            // in them alone does not make contents differ and does not rebind the row.
            return oldItem == newItem
        }
    }

    /**
     * Create a new ViewHolder for the given [parent] and [viewType].
     * @param parent The ViewGroup into which the new View will be added after it is bound to an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val views = MultipleSelectionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(views)
    }

    /**
     * Bind data to the ViewHolder at the given position.
     * Configures the row with localized title/body strings and styling based on
     * node depth and activation state.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) = with(holder.binding.root) {
        val node = getItem(position)

        // Reseller sessions show the reseller strings. A node without a description shows an empty
        // body rather than hiding it.
        if (isResellerSession()) {
            title = context.getString(node.resellerTitleRes)
            body = node.resellerDescriptionRes?.let { context.getString(it) } ?: ""
        } else {
            title = context.getString(node.titleRes)
            body = node.descriptionRes?.let { context.getString(it) } ?: ""
        }

        // Checked state is read from the callback on every bind, which is why a full rebind is
        // needed when selection changes.
        checked = isItemSelected.invoke(node)

        // Indents by 56 raw pixels per enabled parent, not dp; for example, 2 enabled parents give
        // 112 px. Top, right and bottom padding are forced to 0.
        setPadding(enabledParentsCount.invoke(node) * 56, 0, 0, 0)

        // Reports the row's checked state at the time of the click.
        setOnClickListener { onItemClick(node, checked) }

        // A disabled row does not deliver clicks, so onItemClick is not called for it.
        isEnabled = isItemEnabled(node)
        // A disabled row takes the elements tint and an enabled one the accent tint, so a rebound
        // row does not keep an earlier disabled look.
        setCheckBoxTint(if (isEnabled) R.color.accent else R.color.elements)

        onItemChanged(position, ETAG)
    }

    /**
     * Provides a reference to the type of views that you are using
     * (custom ViewHolder).
     *
     * @param [binding] The binding of xml file that this adapter is displaying.
     */
    inner class ViewHolder(
        binding: MultipleSelectionItemBinding
    ) : BindingViewHolder<MultipleSelectionItemBinding>(binding)

    /**
     * Replaces the current list of nodes with a new one and refreshes the whole list.
     *
     * @param [newList] The list of nodes to display.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(newList: List<PermissionNode>) {
        /**
         * submitList diffs only the nodes. The full notify rebinds every row so selection and
         * enabled state from the callbacks are re-read.
         */
        submitList(newList)
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Tag passed to onItemChanged for every bound row.
         */
        private const val ETAG = "user_permissions"
    }
}
