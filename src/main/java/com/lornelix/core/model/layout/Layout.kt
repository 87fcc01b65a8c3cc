/*
 * Mutable record of a layout's id, name, types and permissions, all held as strings.
 */
package com.lornelix.core.model.layout

data class Layout(
    var id: String,
    var name: String,
    var types: String,
    var permissions: String
)
