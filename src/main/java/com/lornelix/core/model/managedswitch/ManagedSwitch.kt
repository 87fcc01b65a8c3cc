/*
 * Maps a switch record from JSON, using Gson field names, onto the shared AdapterItem contract.
 * Only name, state, guid, ip, bridges and port details come from the payload. The rest of the
 * contract gets fixed answers: empty strings or arrays, zero, null panes and false. The one
 * exception is isManagedSwitch, which returns true.
 */
package com.lornelix.core.model.managedswitch

import com.lornelix.core.model.device.AdapterItem
import com.lornelix.player_sdk.model.DataPane
import com.google.gson.annotations.SerializedName

/**
 * _name is nullable and mutable so the name setter can write through it while the getter supplies
 * the fallback.
 */
data class ManagedSwitch(
    @SerializedName("name")
    var _name: String?,
    @SerializedName("state")
    val state: String,
    @SerializedName("guid")
    val guid: String,
    @SerializedName("ip")
    val ip: String,
    @SerializedName("bridges")
    override val bridges: Array<String>?,
    @SerializedName("port_details")
    val ports: Array<ManagedSwitchPort> = emptyArray()
) : AdapterItem() {
    // Falls back to "switch" when no usable name was received
    override var name: String
        get() = _name?.takeIf { it.isNotBlank() } ?: "switch"
        set(value) {
            // Assigning a blank value here makes the getter report "switch" again.
            _name = value
        }

    /**
     * The setter discards assignments, so deviceStatus always reads 0.
     */
    override var deviceStatus: Int
        get() = 0
        set(value) {}

    override val ipAddress: String
        get() = ip

    override val cameraIDs: Array<String>?
        get() = emptyArray()

    override val ignoredAnalogInputs: Array<String>
        get() = emptyArray()

    override fun isShared(): Int = 0

    override fun isUnsupported(): Int = 0

    override fun isBridge(): Boolean = false

    /**
     * This is the only Boolean type check in this class that returns true.
     */
    override fun isManagedSwitch(): Boolean = true

    override fun isCamera(): Boolean = false

    override fun isCameraLike(): Boolean = false

    override fun isMultiViewCamera(): Boolean = false

    override fun isAvailable(): Boolean = false

    override val id: String = ""

    override val type: String = ""

    override val deviceSN: String? = ""

    override val parentCameraId: String? = ""

    override val connectedStatus: String get() = ""

    override fun isServiceStatusAttached(): Boolean = false

    override fun isServiceStatusIgnored(): Boolean = false

    override val createdAt: String get() = ""

    override val analogVideoInput: String = ""

    override var panes: Array<DataPane>? = null

}
