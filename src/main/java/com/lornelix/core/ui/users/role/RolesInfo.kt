/*
 * Adjusts a stored role count by pending grant changes and formats a summary label.
 */
package com.lornelix.core.ui.users.role

import com.lornelix.core.ui.users.AccessCategory
import com.lornelix.core.ui.users.ResourceGrantChange

data class RolesInfo(
    val totalSize: Int? = null,
    private val _count: Int = 0,
    val changes: List<ResourceGrantChange> = emptyList(),
) {
    /**
     * Grants add one and revokes subtract one, so 3 with one grant and two revokes gives 2.
     */
    val count: Int
        get() = _count - changes.count { !it.grant } + changes.count { it.grant }

    fun formatSummary(getString: (Int) -> String): String = AccessCategory.Roles.formatLabel(
        totalSize == count,
        count,
        getString
    )
}
