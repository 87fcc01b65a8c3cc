/*
 * Holds the delayed-reload job and the cookie operations for the content viewer. Because it is a
 * ViewModel, it outlives each attach and detach of the view.
 */
package com.lornelix.core.component

import android.webkit.CookieManager
import androidx.lifecycle.ViewModel
import com.lornelix.core.model.Cookie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EenContentViewerViewModel : ViewModel() {

    private var reloadJob: Job? = null
    /**
     * This scope belongs to the view model and is cancelled in onCleared, which also cancels any
     * pending reload.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    companion object {
        const val RELOAD_DELAY_MS = 2000L
    }

    override fun onCleared() {
        scope.cancel()
    }

    fun reloadWithDelay(callback: () -> Unit) {
        // Cancelling first keeps at most one reload pending, and each call restarts the delay.
        reloadJob?.cancel()
        reloadJob = scope.launch {
            delay(RELOAD_DELAY_MS)
            // The callback runs on the main thread because it touches the WebView.
            scope.launch(Dispatchers.Main) {
                callback()
            }
        }
    }

    fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
    }

    fun setCookies(cookies: List<Cookie>) {
        val cookieManager = CookieManager.getInstance()
        cookies.forEach { cookie ->
            cookieManager.setCookie(cookie.name, cookie.value)
        }
        // flush writes the stored cookies to persistent storage.
        cookieManager.flush()
    }
}
