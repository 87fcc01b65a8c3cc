/*
 * Lets Room store Joda DateTime values as ISO text and read them back; null stays null both ways.
 */
package com.lornelix.core.db

import androidx.room.TypeConverter
import org.joda.time.DateTime
import app.ui.DateTimeUtil

class DateTimeConverter {

    @TypeConverter
    fun toDatabaseValue(time: DateTime?): String? = time?.let(DateTimeUtil::formatIso)

    @TypeConverter
    fun fromDatabaseValue(json: String?): DateTime? = json?.let { DateTime.parse(it) }
}
