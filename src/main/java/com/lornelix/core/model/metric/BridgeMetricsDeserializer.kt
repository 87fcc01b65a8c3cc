/*
 * Gson deserializer that turns a bridge metrics object holding "core" and "bandwidth" arrays of
 * rows into a BridgeMetricsResponse. Each core row is read by position into a CameraCoreMetrics,
 * and each bandwidth row into a timestamp/value Metric, in input order. Both keys must hold arrays
 * of arrays, or the Gson accessors fail. The context argument is unused.
 */
package com.lornelix.core.model.metric

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class BridgeMetricsDeserializer : JsonDeserializer<BridgeMetricsResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: java.lang.reflect.Type,
        context: JsonDeserializationContext
    ): BridgeMetricsResponse {
        val coreMetricsList = mutableListOf<CameraCoreMetrics>()
        val bandwidthMetricsList = mutableListOf<Metric>()

        val jsonObject = json.asJsonObject
        val coreArray = jsonObject.get("core").asJsonArray
        val bandwidthArray = jsonObject.get("bandwidth").asJsonArray

        for (metricElement in coreArray) {
            val metricArray = metricElement.asJsonArray
            // toString() yields the element's JSON text, so a string arrives wrapped in quotes,
            // which are stripped here; a number such as 42 becomes "42".
            val metricID = metricArray[0].toString().replace("\"", "")
            // Columns 1 to 6 are read as doubles. A row shorter than seven elements throws on
            // indexing, and extra columns are ignored.
            val currentUtilisation = metricArray[1].asDouble
            val lastValue = metricArray[2].asDouble
            val peak = metricArray[3].asDouble
            val maximum = metricArray[4].asDouble
            val utilisation = metricArray[5].asDouble
            val streamCount = metricArray[6].asDouble

            // Named arguments pair the locals with differently named fields: column 1 becomes
            // averageKbOnDisk and column 6 becomes bytesFreed.
            coreMetricsList.add(
                CameraCoreMetrics(
                    timestamp = metricID,
                    averageKbOnDisk = currentUtilisation,
                    averageDaysOnDisk = lastValue,
                    bytesStored = peak,
                    bytesShaped = maximum,
                    bytesStreamed = utilisation,
                    bytesFreed = streamCount
                )
            )
        }

        for (metricElement in bandwidthArray) {
            val metricArray = metricElement.asJsonArray
            // Column 0 becomes the timestamp, with quotes stripped as in the core rows.
            val type = metricArray[0].toString().replace("\"", "")
            val value = metricArray[1].asDouble

            bandwidthMetricsList.add(
                Metric(timestamp = type, value = value)
            )
        }

        // Empty input arrays give empty result arrays, not nulls.
        val coreMetrics = coreMetricsList.toTypedArray()
        val bandwidthMetrics = bandwidthMetricsList.toTypedArray()

        return BridgeMetricsResponse(coreMetrics = coreMetrics, bandwidthMetrics = bandwidthMetrics)
    }
}
