/*
 * Ties a user id to a role id and role name.
 */
package com.lornelix.core.model.users.role

data class RoleAssignment(
    val userId: String,
    val roleId: String,
    val roleName: String
)
