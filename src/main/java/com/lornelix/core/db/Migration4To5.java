/*
 * Schema step from version 4 to 5 that adds a nullable devicePosition text column to Camera; rows
 * that already exist get NULL.
 */
package com.lornelix.core.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration4To5 extends Migration {
    public Migration4To5() {
        super(4, 5);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // language=SQLite
        final var addDevicePositionColumnToCameraTable = "ALTER TABLE `Camera` ADD COLUMN `devicePosition` TEXT DEFAULT NULL";
        database.execSQL(addDevicePositionColumnToCameraTable);
    }
}
