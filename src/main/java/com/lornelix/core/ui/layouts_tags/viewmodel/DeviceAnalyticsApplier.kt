/*
 * Copies in and out counts from raw analytics rows into the device's annotation-light counting
 * when an entry names the device's counting analytics. It works as a function object: invoke hands
 * the rows to applyDeviceAnalytics, which changes the Device given to the constructor.
 */
package com.lornelix.core.ui.layouts_tags.viewmodel

import android.util.Log
import com.lornelix.core.model.device.Device

class DeviceAnalyticsApplier(private val device: Device) :
    (Array<Array<Any>>) -> Unit {
    override fun invoke(rawCountingData: Array<Array<Any>>) {
        applyDeviceAnalytics(rawCountingData)
    }

    /**
     * Gets the counting data from the analytics and applies them to the annotation lights counting.
     *
     * @param rawCountingData Raw counting data.
     */
    private fun applyDeviceAnalytics(rawCountingData: Array<Array<Any>>) {
        for (row in rawCountingData) {
            for (fields in row) {
                if (fields !is ArrayList<*>) continue
                try {
                    // Only five-field lists are used. Index 3 is matched against the counting id,
                    // and indexes 1 and 2 are Doubles truncated to Int, so 12.0 becomes 12.
                    if (fields.size == 5) {
                        val anaName = fields[3]
                        val counting = device.analytics?.counting
                        if (counting != null && counting.id == anaName) {
                            // Correct ana name is found.
                            device.annotationLights?.counting?.ananame =
                                counting.id!!
                            device.annotationLights?.counting?.inValue =
                                (fields[1] as Double).toInt()
                            device.annotationLights?.counting?.outValue =
                                (fields[2] as Double).toInt()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("LayoutsViewModel", e.message.toString())
                }
            }
        }
    }
}
