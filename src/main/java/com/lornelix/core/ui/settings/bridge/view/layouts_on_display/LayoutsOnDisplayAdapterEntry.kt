/*
 * Holds the display name, id and selection state of one list row.
 */
package com.lornelix.core.ui.settings.bridge.view.layouts_on_display

data class LayoutsOnDisplayAdapterEntry(
    var optionName: String?,
    val id: String,
    var selected: Boolean
)
