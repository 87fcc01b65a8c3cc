/*
 * Displays a paged list of users in RowUserBinding rows and decides for each row whether it can be
 * tapped. Each bound row receives the user's data. Clickable rows get a chevron end icon and a
 * listener that passes the user to the onUserClick callback. Other rows have both cleared.
 * Clickability depends on currentUserId and showAdminUsers, both fixed when the adapter is built.
 */
package com.lornelix.core.ui.users.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.ui.binding.RowUserBinding
import app.view.ItemDiffCallback
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.users.User
import com.lornelix.hanwha.android.R

class UserListAdapter(
    private val onUserClick: (User) -> Unit,
    private val currentUserId: String?,
    private val showAdminUsers: Boolean
) : PagingDataAdapter<User, UserListAdapter.UserViewHolder>(ItemDiffCallback<User>()) {

    /**
     * A user is clickable only when it is not the signed-in user and either is not an
     * administrator or showAdminUsers is true. For example, an administrator row with
     * showAdminUsers false stays inert.
     */
    private fun User?.isClickable(): Boolean {
        val isNotCurrentUser = this?.id != currentUserId
        val isNotSuperAdmin = this?.permissions?.administrator != true || showAdminUsers
        return isNotCurrentUser && isNotSuperAdmin
    }

    private fun handleUserClick(item: User, view: View) {
        onUserClick(item)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        with(holder.binding.root) {
            val item = getItem(position)
            // A null item, such as a paging placeholder, leaves the row's previous content and
            // listener untouched.
            if (item != null) {
                // Bind the user data to the EenUserRow
                bindUser(item)
                if (item.isClickable()) {
                    setEndIconResource(R.drawable.ic_chevron_right)
                    setOnClickListener { view ->
                        this@UserListAdapter.handleUserClick(item, view)
                    }
                } else {
                    // Rows are recycled, so the icon and listener must be reset here. Otherwise a
                    // row could keep the chevron and click handler of a clickable user bound
                    // earlier.
                    setEndIconResource(null)
                    setOnClickListener(null)
                }
                onItemChanged(position, "users")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val binding = RowUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserViewHolder(binding)
    }

    inner class UserViewHolder(binding: RowUserBinding) : BindingViewHolder<RowUserBinding>(binding)
}
