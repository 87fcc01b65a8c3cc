package com.lornelix.core.db;

import androidx.room.migration.Migration;

import org.jetbrains.annotations.NotNull;

public final class DatabaseMigrations {
    @NotNull
    public static final Migration[] getMigrations() {
        // Builds a new array on each call, listed in ascending version order.
        return new Migration[] { Migration5To6.INSTANCE, Migration7To8.INSTANCE, Migration8To9.INSTANCE, Migration9To10.INSTANCE };
    }
}
