/*
 * Schema step from version 2 to 3 that adds the SearchHistoryItem table with an auto-numbered id
 * and a unique index on (userId, title).
 */
package com.lornelix.core.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration2To3 extends Migration {
    public Migration2To3() {
        super(2, 3);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        //language=SQLite
        final var createSearchHistoryItem = "CREATE TABLE IF NOT EXISTS `SearchHistoryItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT NOT NULL, `title` TEXT NOT NULL)";
        // Because the index is unique, a second row with the same userId and title conflicts, so
        // each user keeps each title at most once.
        final var createUniqueIndex = "CREATE UNIQUE INDEX IF NOT EXISTS `index_SearchHistoryItem_userId_title` ON `SearchHistoryItem` (`userId`, `title`)";
        database.execSQL(createSearchHistoryItem);
        // The index is built after the table, because CREATE INDEX needs the table to exist.
        database.execSQL(createUniqueIndex);
    }
}
