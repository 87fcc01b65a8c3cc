package com.lornelix.core.util

@Suppress("unused")
sealed class Result3<out DATA, out ERROR> {
    data class Success<DATA>(val data: DATA) : Result3<DATA, Nothing>()
    data class Error<ERROR>(val error: ERROR) : Result3<Nothing, ERROR>()
    /**
     * Loading carries neither data nor error, so through Nothing it fits any Result3.
     */
    object ResultLoading : Result3<Nothing, Nothing>()
}
