package com.lornelix.core.ui.users.account

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import app.ui.binding.MultipleSelectionItemBinding

/**
 * Adapter for the account access list
 */
class AccountAccessAdapter(
    /**
     * Callback for when an item is clicked
     * @param accountId The account ID
     * @param checked Whether the item is checked or not
     * @param resourceGrant the resource grant
     */
    private val onItemClick: (String, Boolean, ResourceGrant?) -> Unit,
    /**
     * Returns whether an item is selected
     * @param accountId The account ID
     * @param resourceGrant the resource grant
     */
    private val isSelected: (String, ResourceGrant?) -> Boolean,
) : PagingDataAdapter<ItemToResourceGrant<Account>, AccountAccessAdapter.ItemViewHolder>(
    AccountDiffCallback
) {

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        with(holder.binding.root) {
            // A null item, such as a paging placeholder, leaves the row as it was last bound.
            getItem(position)?.let { item ->
                title = item.item.name ?: ""
                // The checked state comes from the caller's selection, not from the item, so it
                // survives paging reloads.
                checked = this@AccountAccessAdapter.isSelected.invoke(item.item.id, item.resourceGrant)
                setOnClickListener {
                    // checked is read from the row when the click happens, not captured at bind
                    // time.
                    onItemClick(item.item.id, checked, item.resourceGrant)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = MultipleSelectionItemBinding.inflate(layoutInflater, parent, false)
        return ItemViewHolder(binding)
    }

    /**
     * ItemViewHolder class to hold the binding.
     */
    inner class ItemViewHolder(binding: MultipleSelectionItemBinding) :
        BindingViewHolder<MultipleSelectionItemBinding>(binding)

    object AccountDiffCallback : DiffUtil.ItemCallback<ItemToResourceGrant<Account>>() {
        override fun areItemsTheSame(
            oldItem: ItemToResourceGrant<Account>,
            newItem: ItemToResourceGrant<Account>,
        ): Boolean {
            // Rows match by account id, so a changed grant for the same account updates the row in
            // place.
            return oldItem.item.id == newItem.item.id
        }

        override fun areContentsTheSame(
            oldItem: ItemToResourceGrant<Account>,
            newItem: ItemToResourceGrant<Account>,
        ): Boolean {
            // Full equality of the pair decides whether a matched row is rebound.
            return oldItem == newItem
        }
    }
}
