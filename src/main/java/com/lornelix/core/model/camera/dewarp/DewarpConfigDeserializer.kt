package com.lornelix.core.model.camera.dewarp

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.lornelix.core.model.device.DewarpConfig
import com.lornelix.player_sdk.model.DataViewport
import java.lang.reflect.Type

/**
 * Reads a camera's dewarp config. Camera settings wrap the values in a "v" object
 * ({"v": {"mount": ...}}); an object without "v" is read as it stands. A missing mount gives "",
 * which DewarpConfig.mount reads as the default mount; missing composites give an empty list.
 */
class DewarpConfigDeserializer : JsonDeserializer<DewarpConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DewarpConfig {
        val jsonObj = json.asJsonObject
        val values = jsonObj["v"]?.takeIf { it.isJsonObject }?.asJsonObject ?: jsonObj
        val mount = values["mount"]?.takeUnless { it.isJsonNull }?.asString ?: ""
        val composites: List<DataViewport> = values["composites"]
            ?.takeIf { it.isJsonArray }
            ?.let { context.deserialize(it, object : TypeToken<List<DataViewport>>() {}.type) }
            ?: emptyList()
        return DewarpConfig(mount, composites)
    }
}
