package com.lornelix.core.util

// Base UI state
sealed class UiState<out T> {
    /**
     * Loading is not a data class, so each loading() call makes a distinct instance that only
     * equals itself.
     */
    class Loading<T>(
    ) : UiState<T>()
    data class Success<out T>(
        val data: T
    ) : UiState<T>()
    /**
     * Holds only a message; T exists so Failed matches any UiState<T>.
     */
    data class Failed<out T>(
        val message: String
    ) : UiState<T>()
    companion object {

        // Creates a loading state
        fun <T> loading  (
        ): Loading<T> {

            return Loading<T>(
            )
        }

        // Creates a success state holding [data]
        fun <T> success(
            data: T
        ): Success<T> {
            return Success(data)
        }

        // Creates a failed state holding [message]
        fun <T> failed(
            message: String
        ): Failed<T> {
            return Failed(message)
        }
    }
}
