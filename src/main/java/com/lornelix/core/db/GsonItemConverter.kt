/*
 * Room converter base that stores a value of the given class as JSON text, using a Gson that also
 * knows how to write and read Joda DateTime.
 */
package com.lornelix.core.db

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import converters.DateTimeTypeAdapter
import org.joda.time.DateTime

open class GsonItemConverter<T>(
    private val clazz: Class<T>
) {

    val gson =
        GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter())
            .create()

    @TypeConverter
    fun fromItemToJson(item: T): String {
        return gson.toJson(item)
    }

    @TypeConverter
    fun toItemFromJson(json: String?): T {
        return gson.fromJson(json, clazz)
    }
}
