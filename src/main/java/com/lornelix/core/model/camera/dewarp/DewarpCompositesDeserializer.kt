package com.lornelix.core.model.camera.dewarp

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.lornelix.core.websocket.DewarpComposites
import com.lornelix.player_sdk.model.DataViewport
import java.lang.reflect.Type

/**
 * Reads a camera's dewarp composites: the "v" object maps each key to a viewport. A viewport sent
 * without an id takes its key as id. The map keeps the order of the JSON.
 */
class DewarpCompositesDeserializer : JsonDeserializer<DewarpComposites> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DewarpComposites {
        val values = json.asJsonObject["v"]?.takeIf { it.isJsonObject }?.asJsonObject
            ?: return DewarpComposites(null)
        val viewports = LinkedHashMap<String, DataViewport>()
        for ((key, element) in values.entrySet()) {
            if (!element.isJsonObject) continue
            val viewportJson = element.asJsonObject
            if (!viewportJson.has("id")) {
                viewportJson.add("id", JsonPrimitive(key))
            }
            viewports[key] = context.deserialize(viewportJson, DataViewport::class.java)
        }
        return DewarpComposites(viewports)
    }
}
