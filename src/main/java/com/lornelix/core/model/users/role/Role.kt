/*
 * A role record with optional extras; Include gives string values for assignable and notes.
 */
package com.lornelix.core.model.users.role

data class Role(
    val id: String,
    val default: Boolean,
    val assignable: Boolean? = null,
    val name: String? = null,
    val notes: String? = null
) {
    enum class Include(val value: String) {
        ASSIGNABLE("assignable"),
        NOTES("notes"),
    }
}
