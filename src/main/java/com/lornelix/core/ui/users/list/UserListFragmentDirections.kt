/*
 * Builds navigation actions from the user list screen to the add-user and user-details
 * destinations. The outer constructor and both data classes are private, so the companion
 * factories are the only way to create these actions. Each action's arguments getter builds a
 * fresh Bundle on every access, using the keys the destination reads. isRootAdmin is 0 unless
 * given.
 */
package com.lornelix.core.ui.users.list

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lornelix.hanwha.android.R

class UserListFragmentDirections private constructor() {
  private data class ActionUserListFragmentToAddNewUserFragment(
    public val isRootAdmin: Int = 0
  ) : NavDirections {
    public override val actionId: Int = R.id.action_userListFragment_to_addNewUserFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("isRootAdmin", this.isRootAdmin)
        return result
      }
  }

  private data class ActionUserListFragmentToUserDetailsFragment(
    public val userName: String?,
    public val userId: String?,
    public val isRootAdmin: Int = 0
  ) : NavDirections {
    public override val actionId: Int = R.id.action_userListFragment_to_userDetailsFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null name or id is stored as a key with a null value rather than being left out.
        result.putString("userName", this.userName)
        result.putString("userId", this.userId)
        result.putInt("isRootAdmin", this.isRootAdmin)
        return result
      }
  }

  public companion object {
    public fun actionUserListFragmentToAddNewUserFragment(isRootAdmin: Int = 0): NavDirections =
        ActionUserListFragmentToAddNewUserFragment(isRootAdmin)

    public fun actionUserListFragmentToUserDetailsFragment(
      userName: String?,
      userId: String?,
      isRootAdmin: Int = 0,
    ): NavDirections = ActionUserListFragmentToUserDetailsFragment(userName, userId, isRootAdmin)
  }
}
