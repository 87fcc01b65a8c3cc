/*
 * Bundles a selection's key, value, index and return code into one Serializable object.
 */
package com.lornelix.core.util.event

import java.io.Serializable

data class SelectEvent(
    var selectedKey: String,
    var selectedValue: String,
    var selectedIndex: Int,
    var returnCode: Int
) : Serializable
