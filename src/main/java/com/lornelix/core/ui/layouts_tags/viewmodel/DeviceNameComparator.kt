/*
 * Orders devices by name through compareValues, where any null name sorts first.
 */
package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.device.Device
import java.util.Comparator

class DeviceNameComparator: Comparator<Device> {
    override fun compare(o1: Device, o2: Device): Int {
        return compareValues(
            o1.name,
            o2.name
        )
    }

}
