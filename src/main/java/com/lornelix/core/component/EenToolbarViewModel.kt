/*
 * Debounces search input: each call cancels the pending job, so only a value left unchanged for
 * 500 ms reaches the callback, which runs on the main thread.
 */
package com.lornelix.core.component

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EenToolbarViewModel : ViewModel() {

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    private var searchJob: Job? = null

    override fun onCleared() {
        scope.cancel()
    }

    fun search(newValue: String, onSearchValueChange: (String) -> Unit) {
        searchJob?.cancel()
        searchJob = scope.launch {
            delay(SEARCH_DELAY_MS)
            // This job is separate from searchJob, so a cancel after the delay no longer stops
            // delivery.
            scope.launch(Dispatchers.Main) {
                onSearchValueChange(newValue)
            }
        }
    }

    companion object {
        const val SEARCH_DELAY_MS: Long = 500
    }
}
