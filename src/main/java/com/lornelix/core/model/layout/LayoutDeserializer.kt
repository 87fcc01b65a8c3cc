/*
 * Gson deserializer that builds a Layout from a positional JSON array instead of a keyed object.
 */
package com.lornelix.core.model.layout

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class LayoutDeserializer : JsonDeserializer<Layout> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Layout {
        val jsonArray: JsonArray = json.asJsonArray

        // Elements are read by index 0 to 3, so a shorter array throws. toString keeps the JSON
        // quotes, so all double quotes are stripped, including any inside a value. A JSON null
        // becomes the text "null".
        val id = jsonArray[0].toString().replace("\"", "")
        val name = jsonArray[1].toString().replace("\"", "")
        val permissions = jsonArray[2].toString().replace("\"", "")
        val configuration = jsonArray[3].toString().replace("\"", "")

        // The fourth element is passed as types.
        return Layout(id, name, types = configuration, permissions = permissions)
    }

}
