package com.lornelix.core.util

sealed class UseCaseResult<out DATA, out ERROR>{
    /**
     * Because the other type is Nothing, covariance lets a Success stand in for any UseCaseResult<DATA,
     * E>.
     */
    data class Success<DATA>(val data: DATA): UseCaseResult<DATA, Nothing>()
    data class Error<ERROR>(val error: ERROR):UseCaseResult<Nothing, ERROR>()
}
