/*
 * Wraps a list of grants in the private property ids.
 */
package com.lornelix.core.model.users.resource

data class ResourceGrantBulkUpdateBody(
    private val ids: List<ResourceGrant>
)
