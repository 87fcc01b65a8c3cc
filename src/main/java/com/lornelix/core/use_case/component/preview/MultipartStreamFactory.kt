/*
 * Builds a MultipartStream for a URL and device id, passing along the session manager set at
 * construction.
 */
package com.lornelix.core.use_case.component.preview

import com.lornelix.core.component.preview.MultipartStream
import com.lornelix.core.data_manager.SessionManager

class MultipartStreamFactory(
    private val sessionManager: SessionManager = SessionManager,
) {
    fun create(
        url: String,
        deviceId: String,
    ): MultipartStream = MultipartStream(url, deviceId, sessionManager)
}
