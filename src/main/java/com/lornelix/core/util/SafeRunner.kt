/*
 * Runs the action and maps any thrown Exception to Resource.Error with its message.
 */
package com.lornelix.core.util

fun <T> runSafely(action: () -> Resource<T>): Resource<T> {
    return try {
        action()
    } catch (e: Exception) {
        Resource.Error(message = e.message ?: "An unknown error occured")
    }
}
