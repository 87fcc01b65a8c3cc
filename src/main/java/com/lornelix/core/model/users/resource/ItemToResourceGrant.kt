/*
 * Pairs an item of any type with an optional grant and a total size.
 */
package com.lornelix.core.model.users.resource

data class ItemToResourceGrant<T>(
    val item: T,
    val resourceGrant: ResourceGrant? = null,
    val totalSize : Int
)
