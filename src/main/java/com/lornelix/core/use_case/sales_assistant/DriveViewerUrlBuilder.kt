/*
 * Builds an embedded Google Docs viewer link for a document URL, returning null if encoding fails.
 */
package com.lornelix.core.use_case.sales_assistant

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

class DriveViewerUrlBuilder {
    fun buildDriveViewerUrl(downloadUrl: String): String? = try {
        // Form-encodes the whole URL so its own '&', '=' and '/' stay inside one query value.
        val encodedPart = URLEncoder.encode(downloadUrl, StandardCharsets.UTF_8.name())
        "http://drive.google.com/gview?embedded=true&url=$encodedPart"
    } catch (e: UnsupportedEncodingException) {
        null
    }
}
