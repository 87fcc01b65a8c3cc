/*
 * Independent optional sort choices for devices and users; null means unset.
 */
package com.lornelix.core.model

data class SortConfig(
    val deviceSort: Sort? = null,
    val userSort: Sort? = null
)
