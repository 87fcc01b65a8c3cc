/*
 * Gson deserializer that builds PtzStations from a "v" object whose keys are station names and
 * whose values give a look-at point. Each value may be a [y, x, z] array or an object with x, y
 * and z members. The parseValue helpers read one coordinate each and fall back to 0 when it is
 * missing or unreadable. Values of any other JSON type leave the point at the origin.
 */
package com.lornelix.core.model.camera.ptz

import com.lornelix.player_sdk.model.Vector3
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class PtzStationsDeserializer : JsonDeserializer<PtzStations> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PtzStations {
        val result = mutableListOf<PtzStation>()

        val rows = json.asJsonObject["v"].asJsonObject

        for (key in rows.keySet()) {
            val point = Vector3(0f, 0f, 0f)
            val rowElement = rows[key]

            if (rowElement is JsonArray) {
                // Array order is y, x, z, so [10, 20, 5] gives x=20, y=10, z=5.
                point.y = parseValue(0, rowElement)
                point.x = parseValue(1, rowElement)
                point.z = parseValue(2, rowElement)
            } else if (rowElement is JsonObject) {
                point.y = parseValue("y", rowElement)
                point.x = parseValue("x", rowElement)
                point.z = parseValue("z", rowElement)
            }
            val ptzStation = PtzStation(
                name = key,
                lookAt = point
            )
            result.add(ptzStation)
        }

        // An empty "v" object yields a PtzStations with an empty list.
        return PtzStations(stations = result)
    }

    companion object {
        fun parseValue(axis: String, element: JsonObject): Float {
            var result = 0f
            try {
                if (element.has(axis)) {
                    // A non-numeric value such as "abc" throws here, the exception is swallowed,
                    // and the result stays 0.
                    result = element[axis].asFloat
                }
            } catch (_: Exception) {
            }

            return result
        }

        fun parseValue(i: Int, element: JsonArray): Float {
            var result = 0f
            try {
                if (i < element.size()) {
                    result = element[i].asFloat
                }
            } catch (_: Exception) {
            }

            return result
        }
    }
}
