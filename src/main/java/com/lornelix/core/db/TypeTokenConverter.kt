/*
 * Room converter base that turns values to and from JSON by a TypeToken's type, which keeps
 * generic arguments such as a list's element type.
 */
package com.lornelix.core.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

open class TypeTokenConverter<T>(
    internal val typeToken: TypeToken<T>
) {

    val gson = Gson()

    @TypeConverter
    fun toJson2(item: T): String {
        return gson.toJson(item, typeToken.type)
    }

    @TypeConverter
    fun fromJson(valueInJson: String): T {
        return gson.fromJson(valueInJson, typeToken.type)
    }
}
