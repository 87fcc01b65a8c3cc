package com.lornelix.core.ui.users

data class ResourceInfo(
    val message: AccessCategory,
    val _count: Int? = null,
    private val isAdmin: Boolean = false,
    private val allSelectedAtStart: Boolean = false,
    val changes: List<ResourceGrantChange> = emptyList(),
) {
    val changeList: List<ResourceGrantChange>
        get() = changes
    val remainingCount: Int
        get() = (_count ?: 0) - changes.size
    val isAdminAccess: Boolean
        get() = isAdmin

    fun describe(getString: (id: Int) -> String): String {
        // Shows the "all" label for admins, or when everything was selected at start and nothing
        // has changed since. Any change falls back to the count.
        val isAll = (isAdmin || (allSelectedAtStart && changes.isEmpty()))
        return message.formatLabel(isAll, remainingCount, getString)
    }
}
