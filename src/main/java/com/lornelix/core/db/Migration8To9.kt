/*
 * Adds a nullable dewarpConfig column to Camera, then deletes every Camera row, so the table is
 * empty at version 9.
 */
package com.lornelix.core.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration8To9 : Migration(8, 9) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database
            .execSQL("ALTER TABLE 'Camera' ADD COLUMN 'dewarpConfig' TEXT DEFAULT NULL")

        database
            .execSQL("DELETE FROM Camera")
    }

    companion object {
        val instance = Migration8To9()
    }
}
