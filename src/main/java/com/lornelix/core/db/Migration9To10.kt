/*
 * Rebuilds DownloadJob with the same columns, id as primary key and userId NOT NULL: it creates
 * DownloadJobNew, copies the rows, drops the old table and renames the new one. SQLite's ALTER
 * TABLE cannot change constraints on existing columns, so a copy is how they are applied.
 */
package com.lornelix.core.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration9To10 : Migration(9, 10) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db
            .execSQL(
                "CREATE TABLE IF NOT EXISTS DownloadJobNew (" +
                    "id TEXT NOT NULL, " +
                    "type TEXT NOT NULL, " +
                    "namespace TEXT NOT NULL, " +
                    "arguments TEXT NOT NULL, " +
                    "state TEXT NOT NULL, " +
                    "detailedState TEXT, " +
                    "result TEXT, " +
                    "progress REAL NOT NULL, " +
                    "createTimestamp TEXT, " +
                    "updateTimestamp TEXT, " +
                    "expireTimestamp TEXT, " +
                    "userId TEXT NOT NULL, " +
                    "PRIMARY KEY(id))"
            )

        // This runs before the DROP so no row is lost; a source row with NULL in any NOT NULL
        // column, such as userId, aborts this INSERT and with it the migration.
        db
            .execSQL(
                "INSERT INTO DownloadJobNew (" +
                    "id, type, namespace, arguments, state, detailedState, result, " +
                    "progress, createTimestamp, updateTimestamp, expireTimestamp, userId) " +
                    "SELECT id, type, namespace, arguments, state, detailedState, result, " +
                    "progress, createTimestamp, updateTimestamp, expireTimestamp, userId " +
                    "FROM DownloadJob"
            )

        db.execSQL("DROP TABLE DownloadJob")
        db.execSQL("ALTER TABLE DownloadJobNew RENAME TO DownloadJob")
    }

    companion object {
        val instance = Migration9To10()
    }
}
