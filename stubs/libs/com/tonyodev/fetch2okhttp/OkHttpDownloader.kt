// Stand-in for Fetch2's OkHttpDownloader (com.tonyodev.fetch2:fetch2okhttp, not served here): sends download requests through the given OkHttpClient.
package com.tonyodev.fetch2okhttp

import com.tonyodev.fetch2core.Downloader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Takes only the client here, unlike the library's constructor, which also takes a file downloader
 * type (sequential by default) that decides whether a download is fetched in parallel ranges.
 */
open class OkHttpDownloader @JvmOverloads constructor(
    okHttpClient: OkHttpClient? = null,
) : Downloader<OkHttpClient, Request> {

    protected val client: OkHttpClient = okHttpClient ?: OkHttpClient.Builder()
        .readTimeout(20_000, TimeUnit.MILLISECONDS)
        .connectTimeout(15_000, TimeUnit.MILLISECONDS)
        .build()

    private val connections = ConcurrentHashMap<Downloader.Response, okhttp3.Response>()

    override fun execute(request: Downloader.ServerRequest): Downloader.Response? {
        val okHttpRequest = Request.Builder()
            .url(request.url)
            .method(request.requestMethod, null)
            .apply { request.headers.forEach { (name, value) -> addHeader(name, value) } }
            .build()
        val okHttpResponse = client.newCall(okHttpRequest).execute()
        val body = okHttpResponse.body
        val response = if (okHttpResponse.isSuccessful) {
            Downloader.Response(okHttpResponse.code, true, body.contentLength(), body.byteStream(), request, null)
        } else {
            Downloader.Response(okHttpResponse.code, false, -1L, null, request, body.string())
        }
        connections[response] = okHttpResponse
        return response
    }

    override fun disconnect(response: Downloader.Response) {
        connections.remove(response)?.close()
    }

    override fun close() {
        connections.values.forEach { it.close() }
        connections.clear()
    }
}
