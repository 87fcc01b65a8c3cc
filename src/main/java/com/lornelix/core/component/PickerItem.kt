/*
 * One picker row: id identifies it, and selected is mutable so the adapter can toggle it in place.
 */
package com.lornelix.core.component

data class PickerItem(
    val id: Long,
    val title: String,
    var selected: Boolean = false
)
