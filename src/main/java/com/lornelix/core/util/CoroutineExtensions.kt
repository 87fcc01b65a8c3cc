package com.lornelix.core.util

/**
 * Runs [expression] on this when [predicate] holds. If an exception is thrown, it is returned
 * wrapped in [Outcome.Failure], otherwise [Outcome.Idle].
 */
suspend fun <T> T.runCompletableCatching(
    predicate: (T) -> Boolean,
    expression: suspend T.() -> Unit
): Outcome<Exception> = try {
    // Idle is returned whether or not expression ran, so a false predicate looks the same as a
    // successful run.
    if (predicate(this)) expression()
    Outcome.Idle
} catch (e: Exception) {
    Outcome.Failure(e)
}
