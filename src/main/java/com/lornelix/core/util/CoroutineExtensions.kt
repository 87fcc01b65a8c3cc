package com.lornelix.core.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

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

/**
 * Starts [block] on the IO dispatcher, outside any lifecycle, and returns at once; for callers
 * such as a BroadcastReceiver whose onReceive must not wait for the work.
 */
fun launchInBackground(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(Dispatchers.IO).launch(block = block)
