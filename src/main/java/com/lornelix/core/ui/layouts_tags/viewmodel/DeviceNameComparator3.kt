/*
 * Compares two devices by name using the standard compareValues helper.
 */
package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.device.Device

/**
 * Compares Device by name
 */

class DeviceNameComparator3: Comparator<Device> {
    /**
     * Returns a negative result when d1's name orders first, zero when equal.
     */
    override fun compare(d1: Device, d2: Device) = compareValues(d1.name, d2.name)
}
