/*
 * Mutable camera connection and recording state, both starting as UNKNOWN. The two update methods
 * turn a raw numeric code into an enum value through that enum's convertRawStatus, passing the
 * current value along, store the result, and return true only when the stored value changed.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CameraStatus(
    var connectionStatus: CameraConnectionStatus = CameraConnectionStatus.UNKNOWN,
    var recordingStatus: CameraRecordingStatus = CameraRecordingStatus.UNKNOWN
) : Parcelable {
    /**
     * Counts UNKNOWN as available, so a default-constructed status allows live preview until a
     * real connection code arrives.
     */
    fun isLivePreviewAvailable(): Boolean {
        return connectionStatus in VALID_STATUSES
    }

    fun updateRecordingStatus(status: Long): Boolean {
        val newStatus =
            CameraRecordingStatus.convertRawStatus(status, recordingStatus)
        val statusChanged = recordingStatus != newStatus
        recordingStatus = newStatus
        return statusChanged
    }

    fun updateStatus(status: Long): Boolean {
        val newStatus =
            CameraConnectionStatus.convertRawStatus(status, connectionStatus)
        val statusChanged = connectionStatus != newStatus
        connectionStatus = newStatus
        return statusChanged
    }

    companion object {
        private val VALID_STATUSES = listOf(CameraConnectionStatus.ONLINE, CameraConnectionStatus.UNKNOWN)
    }
}
