package com.lornelix.core.util

/**
 * Progress of a request: Loading, then Success with its data or Error with a message.
 */
sealed class State<out T> {
    class Loading<out T> : State<T>()
    data class Success<out T>(val data: T) : State<T>()
    data class Error<out T>(val message: String) : State<T>()

    companion object {
        fun <T> loading(): State<T> = Loading()
        fun <T> success(data: T): State<T> = Success(data)
        fun <T> error(message: String): State<T> = Error(message)
    }
}
