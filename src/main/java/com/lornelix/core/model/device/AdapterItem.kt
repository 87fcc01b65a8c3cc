package com.lornelix.core.model.device

import com.lornelix.player_sdk.model.DataPane

/**
 * Common base of the items a device list shows: devices (bridges and cameras), viewports and
 * managed switches. The kind checks default to false and the status texts to "", so each item
 * answers only for what it is.
 */
abstract class AdapterItem {
    abstract val id: String
    abstract var name: String
    abstract val type: String
    abstract val cameraIDs: Array<String>?
    abstract val bridges: Array<String>?
    abstract val deviceSN: String?
    abstract var deviceStatus: Int
    abstract val ipAddress: String
    abstract val analogVideoInput: String
    abstract val parentCameraId: String?
    abstract val ignoredAnalogInputs: Array<String>
    abstract var panes: Array<DataPane>?

    open val connectedStatus: String
        get() = ""

    open val createdAt: String
        get() = ""

    abstract fun isUnsupported(): Int

    abstract fun isShared(): Int

    open fun isBridge(): Boolean = false

    open fun isCamera(): Boolean = false

    open fun isCameraLike(): Boolean = false

    open fun isMultiViewCamera(): Boolean = false

    open fun isCloudCamera(): Boolean = false

    open fun isManagedSwitch(): Boolean = false

    open fun isViewport(): Boolean = false

    open fun isAvailable(): Boolean = false

    open fun isServiceStatusIgnored(): Boolean = false

    open fun isServiceStatusAttached(): Boolean = false
}
