/*
 * Schema step from version 1 to 2 that creates the LayoutZoom table, which stores one integer zoom
 * level per text layoutId key.
 */
package com.lornelix.core.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration1To2 extends Migration {
    public Migration1To2() {
        super(1, 2);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        //language=SQLite
        final String CreateLayoutZoomTable = "CREATE TABLE IF NOT EXISTS `LayoutZoom` (`layoutId` TEXT NOT NULL, `zoomLevel` INTEGER NOT NULL, PRIMARY KEY(`layoutId`))";

        database.execSQL(CreateLayoutZoomTable);
    }
}
