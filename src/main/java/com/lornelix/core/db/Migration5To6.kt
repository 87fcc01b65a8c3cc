/*
 * Rebuilds ZoomCache with a userId column and a composite key of (id, userId), tagging old rows
 * with the signed-in user's id.
 */
package com.lornelix.core.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lornelix.core.data_manager.SessionManager

class Migration5To6 : Migration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {
        val userId = SessionManager.user?.id

        database
            .execSQL("CREATE TABLE IF NOT EXISTS ZoomCacheNew (id TEXT NOT NULL, userId TEXT NOT NULL, zoomLevel INTEGER NOT NULL, PRIMARY KEY(id, userId))")

        // With no signed-in user the copy is skipped, and the DROP below then discards every old
        // zoom row; with user "u1", a row ("cam1", 3) becomes ("cam1", "u1", 3).
        if (userId != null) {
            database.execSQL(
                "INSERT INTO ZoomCacheNew (id, userId, zoomLevel) SELECT id, ?, zoomLevel FROM ZoomCache",
                arrayOf(userId)
            )
        }

        database.execSQL("DROP TABLE ZoomCache")
        database.execSQL("ALTER TABLE ZoomCacheNew RENAME TO ZoomCache")
    }

    companion object {
        val instance = Migration5To6()
    }
}
