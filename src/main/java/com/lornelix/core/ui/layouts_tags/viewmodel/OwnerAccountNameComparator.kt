/*
 * Orders devices by owner account name through compareValues, so any null name sorts first.
 */
package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.device.Device
import java.util.Comparator

class OwnerAccountNameComparator : Comparator<Device> {
    override fun compare(o1: Device, o2: Device): Int {
        return compareValues(o1.ownerAccountName, o2.ownerAccountName)
    }
}
