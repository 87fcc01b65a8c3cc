package com.lornelix.core.util

/**
 * Models an operation's status as idle, loading, or failed with a typed error.
 */
sealed class StatusResult<out ERROR> {
    data class Error<ERROR>(val error: ERROR) : StatusResult<ERROR>()
    object StatusLoading : StatusResult<Nothing>()
    object StatusIdle : StatusResult<Nothing>()
}
