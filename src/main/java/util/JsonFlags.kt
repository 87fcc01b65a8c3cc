package util

import org.json.JSONObject

/**
 * Display flags kept in a user's json settings string, in its "een" object (where the settings
 * also keep the layouts). A flag is stored as 1 or 0; true/false read the same way.
 */
object JsonFlags {
    private const val SETTINGS_KEY = "een"

    /**
     * The flag's value as a number: 0 when the json is null or not valid, or the flag is missing.
     */
    fun readFlagValue(json: String?, key: String): Int {
        val settings = try {
            json?.let { JSONObject(it).optJSONObject(SETTINGS_KEY) }
        } catch (e: Exception) {
            null
        } ?: return 0
        return when (val value = settings.opt(key)) {
            is Boolean -> if (value) 1 else 0
            is Number -> value.toInt()
            is String -> value.toIntOrNull() ?: if (value.toBoolean()) 1 else 0
            else -> 0
        }
    }

    /**
     * True when the flag is set to a value other than 0.
     */
    fun readFlag(json: String?, key: String): Boolean = readFlagValue(json, key) != 0

    /**
     * The json with the flag set; other settings are kept. A json that is not valid is returned
     * unchanged.
     */
    fun writeFlag(json: String, key: String, value: Boolean): String {
        return try {
            val root = if (json.isBlank()) JSONObject() else JSONObject(json)
            val settings = root.optJSONObject(SETTINGS_KEY) ?: JSONObject().also { root.put(SETTINGS_KEY, it) }
            settings.put(key, if (value) 1 else 0)
            root.toString()
        } catch (e: Exception) {
            json
        }
    }
}
