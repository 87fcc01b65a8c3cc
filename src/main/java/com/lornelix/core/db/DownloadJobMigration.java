/*
 * Room migration with a single step that creates one table. Room calls migrate when it opens a
 * database stored at version 6 while the app declares version 7, and only if this object is among
 * the builder's migrations.
 */
package com.lornelix.core.db;

import androidx.annotation.NonNull;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Moves the schema from version 6 to 7 by adding the DownloadJob table.
 */
public class DownloadJobMigration extends Migration {

    public DownloadJobMigration() {
        super(6, 7);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // IF NOT EXISTS lets the statement run again without error. Only detailedState and result
        // accept null. The three timestamps are stored as TEXT, and id is the primary key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DownloadJob` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `namespace` TEXT NOT NULL, `arguments` TEXT NOT NULL, `state` TEXT NOT NULL, `detailedState` TEXT, `result` TEXT, `progress` REAL NOT NULL, `createTimestamp` TEXT NOT NULL, `updateTimestamp` TEXT NOT NULL, `expireTimestamp` TEXT NOT NULL, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
    }
}
