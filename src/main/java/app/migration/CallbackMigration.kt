package app.migration

import db.Database

class CallbackMigration(
    startVersion: Int,
    endVersion: Int,
    val migrateCallback: (Database) -> Unit,
) : Migration(startVersion, endVersion) {

    /**
     * Runs only the supplied lambda, with no steps of its own before or after it.
     */
    override fun migrate(database: Database) {
        migrateCallback(database)
    }
}
