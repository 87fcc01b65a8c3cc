package com.lornelix.core.util

/**
 * Holds an operation's outcome: loading, success carrying data, or failure carrying a Throwable.
 */
sealed class ThrowableResult<out DATA> {
    data class Success<DATA>(val data: DATA) : ThrowableResult<DATA>()
    data class Error(val throwable: Throwable) : ThrowableResult<Nothing>()
    object ThrowableLoading : ThrowableResult<Nothing>()
}
