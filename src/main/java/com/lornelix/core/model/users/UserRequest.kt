/*
 * Request payload whose fields all default to null, so callers can fill in only the user
 * attributes they have.
 */
package com.lornelix.core.model.users

data class UserRequest(
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val status: String? = null,
    val permissions: Permissions? = null,
    val loginSchedule: LoginSchedule? = null
)
