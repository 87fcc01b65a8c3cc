/*
 * Maps raw camera status bit flags to a recording state, otherwise keeping the caller's current
 * status.
 */
package com.lornelix.core.model.device

enum class CameraRecordingStatus {
    RECORDING,

    UNKNOWN;

    companion object {
        private const val INVALID_STATE: Long = 0x10000

        private const val RECORDING_STATE: Long = 0x80000

        // Keeps the current status when only the invalid-state bit is set
        fun convertRawStatus(rawValue: Long, currentStatus: CameraRecordingStatus): CameraRecordingStatus {
            // The recording bit is checked first, so 0x90000 gives RECORDING.
            if (rawValue and RECORDING_STATE == RECORDING_STATE) {
                return RECORDING
            } else if (rawValue and INVALID_STATE != INVALID_STATE) {
                // For example, a raw value of 0 gives UNKNOWN.
                return UNKNOWN
            }

            return currentStatus
        }
    }
}
