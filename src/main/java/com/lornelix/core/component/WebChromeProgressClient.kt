/*
 * Logs each page-load progress value under the viewer's tag and does nothing else.
 */
package com.lornelix.core.component

import android.util.Log
import android.webkit.WebChromeClient
import android.webkit.WebView

class WebChromeProgressClient : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        Log.d(EenContentViewer.TAG, "onProgressChanged()::Progress:: $newProgress")
    }
}
