/*
 * Holds the core and bandwidth rows built by BridgeMetricsDeserializer, kept in input order.
 */
package com.lornelix.core.model.metric

data class BridgeMetricsResponse(
    val coreMetrics: Array<CameraCoreMetrics>, val bandwidthMetrics: Array<Metric>
)
