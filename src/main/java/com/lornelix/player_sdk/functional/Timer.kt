/*
 * Polls a position supplier every 100 ms and reports it to the listener, using 0 when the supplier
 * returns null. Starting again cancels the previous polling job.
 */
package com.lornelix.player_sdk.functional

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Timer(private val listener: TimestampListener) {
    private var job: Job? = null

    fun stop() {
        job?.cancel()
        job = null
    }

    fun start(scope: CoroutineScope, playerPosition: () -> Long?): Boolean {
        job?.cancel()
        val newJob = scope.launch(Dispatchers.Default) {
            delay(100)
            while (true) {
                scope.launch {
                    // Launched back into the caller's scope, so the position is read and reported
                    // on that scope's dispatcher rather than Default.
                    listener.onTimestamp(playerPosition() ?: 0L)
                }
                delay(100)
            }
        }
        job = newJob
        return newJob.isActive
    }

    fun cancel() {
        job?.cancel()
    }
}
