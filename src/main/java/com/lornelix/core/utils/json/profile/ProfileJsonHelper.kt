package com.lornelix.core.utils.json.profile

import org.json.JSONArray
import org.json.JSONObject

/**
 * Lists of numbers kept in a user's json settings string, in its "een" object (as util.JsonFlags
 * keeps the display flags).
 */
object ProfileJsonHelper {
    private const val SETTINGS_KEY = "een"

    /** The list under [key]; empty when the json is null or not valid, or the key is missing. */
    fun readList(json: String?, key: String): MutableList<Int> {
        val array = try {
            json?.let { JSONObject(it).optJSONObject(SETTINGS_KEY)?.optJSONArray(key) }
        } catch (e: Exception) {
            null
        } ?: return mutableListOf()
        return MutableList(array.length()) { array.optInt(it) }
    }

    /** The json with [list] under [key]; other settings are kept. A json that is not valid is returned unchanged. */
    fun writeList(json: String, key: String, list: List<Int>): String {
        return try {
            val root = if (json.isBlank()) JSONObject() else JSONObject(json)
            val settings = root.optJSONObject(SETTINGS_KEY) ?: JSONObject().also { root.put(SETTINGS_KEY, it) }
            settings.put(key, JSONArray(list.distinct()))
            root.toString()
        } catch (e: Exception) {
            json
        }
    }
}
