/*
 * Room spec that renames table LayoutZoom to ZoomCache and its layoutId column to id.
 */
package com.lornelix.core.db;

import androidx.room.RenameColumn;
import androidx.room.RenameTable;
import androidx.room.migration.AutoMigrationSpec;

@RenameTable(fromTableName = "LayoutZoom", toTableName = "ZoomCache")
@RenameColumn(tableName = "LayoutZoom", fromColumnName = "layoutId", toColumnName = "id")
public final class LayoutZoomMigrationSpec implements AutoMigrationSpec { }
