/*
 * Wraps a required, non-null array of CameraCoreMetrics samples.
 */
package com.lornelix.core.model.metric

data class CameraMetricsResponse(
    val coreMetrics: Array<CameraCoreMetrics>
)
