/*
 * Gson deserializer that turns an object whose "v" member maps keys to region objects into
 * MotionRegions. It reads each region's id, name, ignore flag, sensitivity, priority and vertex
 * list. getVertices converts each vertex from an [x, y] array. The map keys themselves are
 * discarded, and only their values are read.
 */
package com.lornelix.core.model.camera.motion

import com.lornelix.core.util.getAsStringOrEmpty
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class MotionRegionsDeserializer : JsonDeserializer<MotionRegions> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): MotionRegions? {
        val regions: MutableList<Region> = mutableListOf()
        val jsonObj: JsonObject = json.asJsonObject
        val jsonRegions = jsonObj["v"].asJsonObject
        for (key in jsonRegions.keySet()) {
            val regionJson = jsonRegions[key].asJsonObject
            val roiidElement = regionJson["roiid"]
            // ignore_motion counts as true only when it equals 1, so 0 or 2 both give false.
            val region = Region(
                roiid = roiidElement.getAsStringOrEmpty(),
                name = regionJson["name"].asString,
                ignoreMotion = regionJson["ignore_motion"].asInt == 1,
                motionSensitivity = regionJson["motion_sensitivity"].asFloat,
                priority = regionJson["priority"].asInt,
                verts = getVertices(regionJson["verts"].asJsonArray)
            )
            regions.add(region)
        }
        // An empty "v" object yields null instead of an empty MotionRegions.
        return if (regions.isNotEmpty()) {
            MotionRegions(
                regions = regions.toTypedArray()
            )
        } else {
            null
        }
    }
    private fun getVertices(jsonVertices: JsonArray): Array<Vertex> {
        val result: MutableList<Vertex> = mutableListOf()
        for (i in 0 until jsonVertices.size()) {
            val vertex = jsonVertices[i].asJsonArray
            // Only the first two entries are read, so [0.1, 0.5, 9] gives Vertex(0.1, 0.5); fewer
            // than two entries throws.
            val x = vertex[0].asFloat
            val y = vertex[1].asFloat
            result.add(Vertex(x, y))
        }
        return result.toTypedArray()
    }
}
