package com.lornelix.core.util

sealed class Result2<out DATA, out ERROR>{
    /**
     * Because the other type is Nothing, covariance lets a Success stand in for any Result2<DATA,
     * E>.
     */
    data class Success<DATA>(val data: DATA): Result2<DATA, Nothing>()
    data class Error<ERROR>(val error: ERROR):Result2<Nothing, ERROR>()
}
