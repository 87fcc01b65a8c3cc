package com.lornelix.core.model.layout

import ji.c_2

/**
 * Equality compares panes by array identity, not by element contents.
 */
data class LayoutConfiguration(
    @c_2("panes")
    var panes: Array<LayoutPane>? = null,
    @c_2("settings")
    var settings: LayoutSettings? = null
)
