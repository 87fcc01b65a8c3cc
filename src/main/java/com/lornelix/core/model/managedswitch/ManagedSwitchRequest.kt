/*
 * Holds a switch's guid, fixed once built, plus changeable name and bridge.
 */
package com.lornelix.core.model.managedswitch

class ManagedSwitchRequest(
    val guid: String? = null,
    var name: String? = null,
    var bridge: String? = null,
)
