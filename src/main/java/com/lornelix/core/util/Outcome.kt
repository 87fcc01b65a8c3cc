/*
 * Failure carries a typed error; Idle has none and fits any Outcome.
 */
package com.lornelix.core.util

sealed class Outcome<out ERROR> {

	data class Failure<out ERROR>(val error: ERROR) : Outcome<ERROR>()

	object Idle : Outcome<Nothing>()
}
