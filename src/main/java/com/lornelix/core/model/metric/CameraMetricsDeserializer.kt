/*
 * Gson deserializer that reads only the "core" array of a camera metrics object into a
 * CameraMetricsResponse, one CameraCoreMetrics per row in input order. Row parsing matches the
 * core loop of BridgeMetricsDeserializer: column 0 is unquoted text and columns 1 to 6 are
 * doubles, so each row needs at least seven elements.
 */
package com.lornelix.core.model.metric

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

class CameraMetricsDeserializer : JsonDeserializer<CameraMetricsResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: java.lang.reflect.Type,
        context: JsonDeserializationContext
    ): CameraMetricsResponse {
        val coreMetricsList = mutableListOf<CameraCoreMetrics>()

        val jsonObject = json.asJsonObject
        // Any keys other than "core" are ignored.
        val metricsArray = jsonObject.get("core").asJsonArray

        for (metricElement in metricsArray) {
            val metricArray = metricElement.asJsonArray
            val metricID = metricArray[0].toString().replace("\"", "")
            val currentUtilisation = metricArray[1].asDouble
            val lastValue = metricArray[2].asDouble
            val peak = metricArray[3].asDouble
            val maximum = metricArray[4].asDouble
            val utilisation = metricArray[5].asDouble
            val streamCount = metricArray[6].asDouble

            // Arguments are passed by position, so values land in the constructor's declared
            // parameter order. Reordering those parameters would silently remap the doubles.
            coreMetricsList.add(
                CameraCoreMetrics(
                    metricID,
                    currentUtilisation,
                    lastValue,
                    peak,
                    maximum,
                    utilisation,
                    streamCount
                )
            )
        }

        val metrics = coreMetricsList.toTypedArray()
        return CameraMetricsResponse(coreMetrics = metrics)
    }
}
