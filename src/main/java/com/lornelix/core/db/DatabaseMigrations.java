/*
 * Supplies Room with four hand-written migrations, each taken from its class's shared Companion
 * instance.
 */
package com.lornelix.core.db;

import androidx.room.migration.Migration;

import org.jetbrains.annotations.NotNull;

public final class DatabaseMigrations {
    @NotNull
    public static final Migration[] getMigrations() {
        return new Migration[] { Migration5To6.Companion.getInstance(), Migration7To8.Companion.getInstance(), Migration8To9.Companion.getInstance(), Migration9To10.Companion.getInstance() };
    }
}
