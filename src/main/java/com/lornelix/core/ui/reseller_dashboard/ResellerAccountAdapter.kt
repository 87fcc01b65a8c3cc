/*
 * ListAdapter for sub-accounts. DiffUtil matches rows across submitted lists by accountId and
 * compares their contents by equality, so only changed rows rebind. Each bound row gets the
 * account, its position with the "list_accounts" key, and a click listener.
 */
package com.lornelix.core.ui.reseller_dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.reseller.model.AccountList
import app.ui.binding.DashboardUserItemBinding
import com.lornelix.core.component.BindingViewHolder

/**
 * Rows of the reseller dashboard: one EenAccountRow per sub-account; a click hands the account to
 * [onSelect].
 */
class ResellerAccountAdapter(
    val onSelect: (AccountList.Account) -> Unit,
) : ListAdapter<AccountList.Account, ResellerAccountAdapter.AccountViewHolder>(AccountDiffCallback) {

    class AccountViewHolder(binding: DashboardUserItemBinding) :
        BindingViewHolder<DashboardUserItemBinding>(binding)

    object AccountDiffCallback : DiffUtil.ItemCallback<AccountList.Account>() {
        /**
         * The same accountId means the same row, so an account whose other fields change is
         * updated in place rather than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: AccountList.Account, newItem: AccountList.Account): Boolean =
            oldItem.accountId == newItem.accountId

        /**
         * Any difference under Account's equals marks the row changed and rebinds it.
         */
        override fun areContentsTheSame(oldItem: AccountList.Account, newItem: AccountList.Account): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder =
        AccountViewHolder(DashboardUserItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: AccountViewHolder, position: Int): Unit = with(holder.binding) {
        val account = getItem(position)
        accountRow.bindData(account)
        // The position passed is the one at bind time.
        accountRow.onItemChanged(position, "list_accounts")
        accountRow.setOnClickListener { onSelect(account) }
    }
}
