/*
 * Loading, success or error state of a value; only Error carries a message.
 */
package com.lornelix.core.util

sealed class Resource<T>(
	val value: T? = null,
	val message: String? = null
) {

	class Success<T>(value: T) : Resource<T>(value)

	class Loading<T>(value: T? = null) : Resource<T>(value)

	class Error<T>(message: String, value: T? = null) : Resource<T>(value, message)
}
