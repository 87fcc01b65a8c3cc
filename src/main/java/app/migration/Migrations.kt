package app.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Creates a migration from [startVersion] to [endVersion].
 *
 * @param startVersion the start version to migrate from.
 * @param endVersion the end version to migrate to.
 * @param migrate the migration lambda, given the database
 */
fun createMigration(
    startVersion: Int,
    endVersion: Int,
    migrate: (SupportSQLiteDatabase) -> Unit,
): Migration = CallbackMigration(startVersion, endVersion, migrate)
