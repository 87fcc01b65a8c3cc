/*
 * Compares two devices by name using the standard compareValues helper.
 */
package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.device.Device

/**
 * Compares Device by name
 */

class DeviceNameComparator5 : Comparator<Device> {
    /**
     * A negative result means d1 sorts before d2; positive means after.
     */
    override fun compare(d1: Device, d2: Device) = compareValues(d1.name, d2.name)
}
