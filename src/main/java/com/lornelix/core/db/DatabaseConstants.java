package com.lornelix.core.db;

/**
 * Version of the database schema.
 */
public final class DatabaseConstants {
    /**
     * Must stay equal to the version passed to RoomOpenHelper.Delegate.
     */
    public static final int databaseVersion = 10;
}
