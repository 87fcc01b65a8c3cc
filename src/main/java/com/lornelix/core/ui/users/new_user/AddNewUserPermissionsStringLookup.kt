/*
 * Resolves a string resource id to text through the given fragment's getString.
 */
package com.lornelix.core.ui.users.new_user

internal class AddNewUserPermissionsStringLookup(private val receiver: AddNewUserFragment) : (Int) -> String {
    override fun invoke(resId: Int): String = receiver.getString(resId)
}
