package com.lornelix.core.util

@Suppress("unused")
sealed class Result<out DATA, out ERROR> {
    data class Success<DATA>(val data: DATA) : Result<DATA, Nothing>()
    data class Error<ERROR>(val error: ERROR) : Result<Nothing, ERROR>()
    /**
     * Loading carries neither data nor error, so through Nothing it fits any Result.
     */
    object ResultLoading : Result<Nothing, Nothing>()
}
