/*
 * Wraps an available device with mutable flags marking an add in progress and an add done.
 */
package com.lornelix.core.ui.dashboard.home

import com.lornelix.core.model.device.AvailableDevice

data class AddableAvailableDevice (
    val device: AvailableDevice,
    var adding: Boolean = false,
    var added: Boolean = false,
)
