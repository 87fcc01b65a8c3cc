/*
 * Pairs a user id with a role id, omitting role name.
 */
package com.lornelix.core.model.users.role

data class RoleAssignmentUpdate(
    val userId: String,
    val roleId: String
)
