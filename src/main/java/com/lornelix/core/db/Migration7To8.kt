/*
 * Adds a nullable networkInfo column to Camera, then deletes every Camera row, so the table is
 * empty at version 8.
 */
package com.lornelix.core.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration7To8 : Migration(7, 8) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database
            .execSQL("ALTER TABLE 'Camera' ADD COLUMN 'networkInfo' TEXT DEFAULT NULL")

        database
            .execSQL("DELETE FROM Camera")
    }

    companion object {
        val instance = Migration7To8()
    }
}
