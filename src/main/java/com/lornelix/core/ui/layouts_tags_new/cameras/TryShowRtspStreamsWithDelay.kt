/*
 * Suspends for the given milliseconds, then calls tryShowRtspStreams on the main dispatcher. If
 * the coroutine is cancelled during the wait, the call is skipped.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun CamerasFragment.tryShowRTSPStreamsWithDelay(delay: Long) {
    delay(delay)
    withContext(Dispatchers.Main) {
        tryShowRtspStreams()
    }
}
