package permissions

import com.lornelix.core.model.users.Permissions

/**
 * Counts the permissions a user is granted (each one set to true).
 */
class PermissionsCounter {
    fun count(permissions: Permissions): Int = listOf(permissions.administrator).count { it == true }
}
