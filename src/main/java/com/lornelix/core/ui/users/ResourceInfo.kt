/*
 * Holds one access category's starting count and pending grant changes, and builds its summary
 * label through AccessCategory.formatLabel.
 */
package com.lornelix.core.ui.users

data class ResourceInfo(
    val message: AccessCategory,
    val count: Int? = null,
    private val admin: Boolean = false,
    private val allSelectedAtStart: Boolean = false,
    val changes: List<ResourceGrantChange> = emptyList(),
    val isLoading: Boolean = false,
) {
    val changeList: List<ResourceGrantChange>
        get() = changes
    /**
     * Starting count plus grants minus revokes: count 5 with one revoke and two grants gives 6,
     * and a null count starts at 0.
     */
    val remainingCount: Int
        get() = (count ?: 0) - changes.count { !it.grant } + changes.count { it.grant }
    val isAdminAccess: Boolean
        get() = admin

    fun describe(getString: (id: Int) -> String): String {
        val isAll = (admin || (allSelectedAtStart && changes.isEmpty()))
        return message.formatLabel(isAll, remainingCount, getString)
    }
}
