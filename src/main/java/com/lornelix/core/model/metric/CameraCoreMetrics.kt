/*
 * Holds one timestamped sample of camera storage and streaming figures; all values are non-null.
 */
package com.lornelix.core.model.metric

data class CameraCoreMetrics(
    val timestamp: String,
    val averageKbOnDisk: Double,
    val averageDaysOnDisk: Double,
    val bytesStored: Double,
    val bytesShaped: Double,
    val bytesStreamed: Double,
    val bytesFreed: Double
)
