package com.lornelix.core.model.device.bridge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BridgeStatus(var connectionStatus: BridgeConnectionStatus) : Parcelable {
    /**
     * Updates the status given a specified [newStatus] and returns whether the status was actually
     * changed.
     */
    fun updateStatus(newStatus: Long): Boolean {
        val oldConnectionStatus = connectionStatus

        val deviceStatus = newStatus

        // 0x20000 marks the device as enabled, 0x100000 as online
        val newConnectionStatus = when {
            // A zero status keeps the current value, so updateStatus returns false.
            deviceStatus == 0L -> oldConnectionStatus
            // This is checked before the online bit, so 0x100000 alone gives OFF and 0x120000
            // gives ONLINE.
            deviceStatus and 0x20000L == 0L -> BridgeConnectionStatus.OFF
            deviceStatus and 0x100000L != 0L -> BridgeConnectionStatus.ONLINE
            else -> BridgeConnectionStatus.DEVICE_OFFLINE
        }

        val wasChanged = oldConnectionStatus != newConnectionStatus
        connectionStatus = newConnectionStatus

        return wasChanged
    }
}
