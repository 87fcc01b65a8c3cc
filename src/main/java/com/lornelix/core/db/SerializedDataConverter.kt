package com.lornelix.core.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a list of items as one JSON text column; the element class keeps the list's element type
 * when it is read back. Null maps to null in both directions.
 */
open class SerializedDataConverter<T>(
    private val clazz: Class<T>
) {

    val gson = Gson()

    @TypeConverter
    fun fromListToJson(items: List<T>?): String? = items?.let { gson.toJson(it) }

    @TypeConverter
    fun toListFromJson(json: String?): List<T>? =
        json?.let { gson.fromJson(it, TypeToken.getParameterized(List::class.java, clazz).type) }
}
