// Stand-in for Fetch2's Downloader (com.tonyodev.fetch2:fetch2core, not served here): opens the body of a download's address.
package com.tonyodev.fetch2core

import java.io.Closeable
import java.io.InputStream

interface Downloader<T, R> : Closeable {

    /** Sends the request; the body of a successful response is read from byteStream. */
    fun execute(request: ServerRequest): Response?

    /** Closes the response and its connection. */
    fun disconnect(response: Response)

    class ServerRequest(
        val id: Int,
        val url: String,
        val headers: Map<String, String>,
        val file: String,
        val tag: String?,
        val extras: Extras,
        val requestMethod: String = "GET",
    )

    class Response(
        val code: Int,
        val isSuccessful: Boolean,
        /** -1 when the server does not say. */
        val contentLength: Long,
        val byteStream: InputStream?,
        val request: ServerRequest,
        val errorResponse: String?,
    )
}
