package com.lornelix.core.model.users.role

import app.view.DiffItem

/**
 * Pairs a role with its optional role assignment so it can be used as a [DiffItem].
 *
 * @property role is mandatory. We use it in [areContentsTheSame] and [areItemsTheSame]
 * @property assignment might be null if the role has no assignment.
 * @property totalSize The total size of the list this item belongs to
 */
data class RoleToAssignment(
    val role: Role,
    val assignment: RoleAssignment? = null,
    val totalSize: Int,
) : DiffItem<RoleToAssignment> {
    /**
     * Identity and content both compare only role, so changes to assignment or totalSize never
     * count as a difference.
     */
    override fun areItemsTheSame(item: RoleToAssignment): Boolean {
        return areContentsTheSame(item)
    }
    override fun areContentsTheSame(newItem: RoleToAssignment): Boolean {
        return role == newItem.role
    }
}
