/*
 * Schema step from version 3 to 4 that creates the Camera table and turns LayoutZoom into
 * ZoomCache. SQLite cannot rename a column in place here, so the step builds _new_ZoomCache,
 * copies each row into it with layoutId going to id, drops the old table and renames the new one.
 * The statements must run in this order: the copy reads LayoutZoom before the drop, and the rename
 * needs the ZoomCache name to be free.
 */
package com.lornelix.core.db;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration3To4 extends Migration {
    /**
     * LayoutZoomMigrationSpec overrides nothing, so calling onPostMigrate on this field runs the
     * empty AutoMigrationSpec default.
     */
    public final AutoMigrationSpec layoutZoomSpec = new LayoutZoomMigrationSpec();

    public Migration3To4() {
        super(3, 4);
    }

    @Override
    public void migrate(@NonNull final SupportSQLiteDatabase database) {
        // language=SQLite
        final var createCameraTable = "CREATE TABLE IF NOT EXISTS `Camera` (`id` TEXT NOT NULL, `accountId` TEXT NOT NULL, `name` TEXT NOT NULL, `createTimestamp` TEXT NOT NULL, `viewportId` TEXT, `lastFetchTime` INTEGER NOT NULL, `bridgeId` TEXT, `locationId` TEXT, `speakerId` TEXT, `multiCameraId` TEXT, `status` TEXT, `deviceInfo` TEXT, `capabilities` TEXT, `effectivePermissions` TEXT, `shareDetails` TEXT, `timeZone` TEXT, `viewports` TEXT, PRIMARY KEY(`id`))";
        // language=SQLite
        final var createZoomCacheTable = "CREATE TABLE IF NOT EXISTS `_new_ZoomCache` (`id` TEXT NOT NULL, `zoomLevel` INTEGER NOT NULL, PRIMARY KEY(`id`))";
        // language=SQLite
        final var insertDataFromLayout = "INSERT INTO `_new_ZoomCache` (`id`,`zoomLevel`) SELECT `layoutId`,`zoomLevel` FROM `LayoutZoom`";
        // language=SQLite
        final var dropLayoutZoom = "DROP TABLE `LayoutZoom`";
        // language=SQLite
        final var renameList = "ALTER TABLE `_new_ZoomCache` RENAME TO `ZoomCache`";

        database.execSQL(createCameraTable);
        database.execSQL(createZoomCacheTable);
        // zoomLevel values carry over unchanged, so a layout that had level 3 has level 3 under
        // the same key, now in column id.
        database.execSQL(insertDataFromLayout);
        database.execSQL(dropLayoutZoom);
        database.execSQL(renameList);
        // Runs only after the rename, once ZoomCache exists in its final form.
        layoutZoomSpec.onPostMigrate(database);
    }
}
