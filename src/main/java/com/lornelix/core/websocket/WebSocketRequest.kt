package com.lornelix.core.websocket

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * WebSocket subscription request
 */
class
/**
 * Requests are keyed by device ID, so adding the same ID again replaces its earlier request.
 */
WebSocketRequest(
    @SerializedName("cameras") var devices: MutableMap<String, WebSocketDeviceRequest> = mutableMapOf()
) {
    companion object {
        private val gson: Gson = Gson()
    }

    /**
     * Subscribe to one or multiple devices.
     *
     * @param devices Device IDs to subscribe to
     */
    constructor(vararg devices: String): this() {
        devices.forEach {
            this.devices[it] = WebSocketDeviceRequest()
        }
    }

    /**
     * Add a list of [resources] and [events] to subscribe to in the global description to the matching [devices]
     *
     * @param resources Resources to subscribe to
     * @param events Event patterns to subscribe to
     * @param devices Devices to add the events to
     */
    fun addEvents(resources: List<String>, events: List<String>, vararg devices: String) {
        devices.forEach {
            // Replaces any existing request for the device rather than merging resources or events
            // into it.
            this.devices[it] = WebSocketDeviceRequest(resources, events)
        }
    }

    /**
     * Add events for a device listening to input/output events
     *
     * @param deviceID Device to add the events to
     * @param count Amount of ports to process
     * @param onlyLast Listen for all input/output ports, or only for the port number [count]
     */
    fun addIO(deviceID: String, count: Int, onlyLast: Boolean = false) {
        // With count 3 and onlyLast false this yields IOI0, IOA0 … IOI2, IOA2; with onlyLast true
        // only IOI3 and IOA3. A count of zero or less gives an empty list unless onlyLast is set.
        val events = mutableListOf<String>()
        if(onlyLast) {
            events.add("IOI${count}")
            events.add("IOA${count}")
        } else {
            for(i in 0..<count) {
                events.add("IOI$i")
                events.add("IOA$i")
            }
        }

        this.devices[deviceID] = WebSocketDeviceRequest(
            listOf("event"),
            events
        )
    }

    /**
     * Add events for a device listening to layout events
     *
     * @param accountId AccountID to add the events to
     */
    fun addLayouts(accountId: String) {
        // Account IDs share the device map, so an account ID equal to a device ID overwrites that
        // device's request.
        this.devices[accountId] = WebSocketDeviceRequest(
            listOf("event"),
            listOf("AEEC", "AEED", "AEEL")
        )
    }

    override fun toString(): String {
        // Returns the JSON form of this request, so logging it prints the full subscription.
        return gson.toJson(this)
    }
}
