/*
 * Streams preview images for one device from an HTTP multipart response and hands each decoded
 * frame to a caller's callback. start launches an IO coroutine that opens an authorized connection
 * with openConnection, reads the boundary from the Content-Type header and feeds the response body
 * to a PartReader. PartReader's readPart skips to the next boundary, parses the part headers and
 * decodes the body bytes into a Bitmap. Failed attempts reconnect after a growing delay until
 * MAX_RETRIES is reached, while a 401 or a call to stop ends the loop. The job and stopped fields
 * are shared between start, stop and isRunning.
 */
package com.lornelix.core.component.preview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import ui.automation.enabled
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.device.Preview
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultipartStream(
    private val url: String, // Full streaming URL
    private val deviceId: String,
    private val sessionManager: SessionManager,
) {
    private var job: Job? = null
    private var stopped : Boolean = false

    /**
     * Stays false for good after stop, because stopped is never reset.
     */
    fun isRunning(): Boolean = job != null && !stopped

    /**
     * The access token is read on every call, so each reconnect sends the token current at that
     * moment; connect() runs last so every property is set before the request goes out.
     */
    private fun openConnection(): HttpURLConnection {
        // Firebase Performance for automatic http monitoring
        return (FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection).apply {
            setRequestProperty("Authorization", "Bearer ${sessionManager.accessTokenV3}")
            connectTimeout = CONNECT_TIMEOUT_MS
            readTimeout = READ_TIMEOUT_MS
            doInput = true
            connect()
        }
    }

    fun start(
        scope: CoroutineScope,
        onNewImage: suspend (Preview) -> Unit,  // callback with latest image data
        onUnauthorized: () -> Unit,
        onError: () -> Unit = {},
        verbose: Boolean = false
    ) {
        // The whole read loop runs on the IO dispatcher because connecting and reading both block.
        job = scope.launch(Dispatchers.IO) {
            var retryCount = 0
            var currentConnection: HttpURLConnection? = null
            while (scope.isActive && !stopped) {
                // retryCount counts consecutive failures: with RETRY_DELAY_MS of 5000 the waits
                // are 5 s, 10 s and 15 s, and the next pass reports onError on the main thread and
                // stops.
                if (retryCount >= MAX_RETRIES) {
                    withContext(Dispatchers.Main) { onError() }
                    stop()
                    return@launch
                }

                try {
                    // Create connection and get input stream
                    val conn = openConnection()
                    currentConnection = conn
                    // Parse content-type header to extract boundary, e.g. "multipart/x-mixed-replace; boundary=myboundary"
                    val contentType = conn.getHeaderField(CONTENT_TYPE_HEADER)
                    // DEFAULT_BOUNDARY is used when the Content-Type header is absent or has no boundary parameter.
                    val boundaryPart =  contentType?.takeIf { it.contains(BOUNDARY_PREFIX) }?.substringAfter(BOUNDARY_PREFIX) ?: DEFAULT_BOUNDARY

                    if (verbose) {
                        Log.d(LOG_TAG, "$deviceId ${conn.responseCode} ${conn.requestMethod}")
                        Log.d(LOG_TAG, "ContentType: $contentType")
                        Log.d(LOG_TAG, "Boundary Part: $boundaryPart")
                    }

                    // The unauthorized callback runs on the IO dispatcher, and the loop then ends
                    // without retrying.
                    if (conn.responseCode == HTTP_UNAUTHORIZED) {
                        onUnauthorized()
                        conn.disconnect()
                        stop()
                        return@launch
                    }

                    // Reaching this point counts as a successful connection, so the failure
                    // counter below goes back to zero.
                    val partReader = PartReader(boundaryPart, conn.inputStream)
                    currentConnection = conn

                    // Reset retry count on successful connection
                    retryCount = 0

                    while (scope.isActive && !stopped) {
                        // Wait between frames while the flag is enabled
                        if (enabled) delay(POLL_DELAY_MS)

                        // A null part means the stream ended or a part could not be read in full;
                        // the inner loop exits and the outer loop reconnects without counting a
                        // failure.
                        val parts = partReader.readPart()  ?: break
                        // Parts without a timestamp header, or whose bytes do not decode to a
                        // bitmap, are skipped rather than treated as errors.
                        val timestamp = parts.headers["timestamp"] ?: continue
                        val bitmap = parts.bitmap ?: continue
                        onNewImage(Preview(bitmap, timestamp, deviceId))
                    }
                    if (verbose) Log.d(LOG_TAG, "get while completed - closing the stream $deviceId")
                    currentConnection?.disconnect()
                } catch (e: Throwable) {
                    if (verbose) e.printStackTrace()
                    currentConnection?.disconnect()
                    retryCount++
                    val backoffTime = RETRY_DELAY_MS * retryCount
                    delay(backoffTime)
                }
            }
        }
    }

    /**
     * The flag is set before cancelling so that both loops, which check it, exit even if
     * cancellation is not observed right away.
     */
    fun stop() {
        stopped = true
        job?.cancel()
    }

    /**
     * One part of the stream: the decoded image, which is null when decoding fails, and its
     * headers keyed by lowercase name.
     */
    data class Data(val bitmap: Bitmap?, val headers: Map<String, String>)

    class PartReader(boundaryPart: String, input: InputStream) {
        /**
         * Adds the leading dashes used on delimiter lines, so "myboundary" becomes "--myboundary"
         * while an already dashed value is kept as is.
         */
        private val boundary = if (!boundaryPart.startsWith("--")) "--$boundaryPart" else boundaryPart
        private val input = BufferedInputStream(input, BUFFER_SIZE)

        // Reads next multipart part as Bitmap + headers
        fun readPart(): Data? {
            skipToBoundary()

            val headers = readHeaders() ?: return null
            // A part without content-length ends reading as if the stream had ended; a non-numeric
            // value makes toInt throw NumberFormatException.
            val contentLength = headers[CONTENT_LENGTH_HEADER] ?: return null
            val size = contentLength.toInt()
            require(size >= 0) { "Invalid content length: $size" }

            // Grow the body with the bytes actually received instead of trusting the declared length
            val body = ByteArrayOutputStream(minOf(size, BUFFER_SIZE))
            val chunk = ByteArray(BUFFER_SIZE)
            var remaining = size
            // Loops because one read may return fewer bytes than asked; a 20000-byte part takes at
            // least three reads of up to 8192 bytes each.
            while (remaining > 0) {
                val read = input.read(chunk, 0, minOf(remaining, chunk.size))
                if (read == END_OF_STREAM) return null
                body.write(chunk, 0, read)
                remaining -= read
            }

            val bytes = body.toByteArray()
            return Data(BitmapFactory.decodeByteArray(bytes, 0, bytes.size), headers)
        }

        private fun readHeaders(): Map<String, String>? {
            val headers = mutableMapOf<String, String>()
            while (true) {
                val line = readLine() ?: return null
                if (line.isBlank()) break

                val parts = line.split(": ")
                // Names are lowercased so lookups with the lowercase constants match whatever
                // casing the server sends.
                if (parts.size > 1) headers[parts[0].lowercase()] = parts[1]
            }
            return headers
        }

        /**
         * Reads bytes in bulk rather than one at a time: it marks the stream, reads up to 512
         * bytes, and on finding LF resets and re-reads exactly through the LF, leaving the rest
         * unread. For "abc\r\nxyz" it consumes five bytes, and trim drops the CR, so it returns
         * "abc".
         */
        private fun readLine(): String? {
            val buffer = ByteArray(LINE_BUFFER_SIZE)
            val sb = StringBuilder(LINE_BUFFER_SIZE)

            input.mark(LINE_BUFFER_SIZE)
            var count = 0
            while (count < buffer.size) {
                val read = input.read(buffer, count, buffer.size - count)
                if (read == END_OF_STREAM) break
                count += read
                // Only the bytes added by this read are scanned for LF.
                if ((count - read until count).any { buffer[it] == LF_BYTE }) break
            }
            // Zero bytes read means the stream was already at its end.
            if (count == 0) return null
            for (i in 0 until count) {
                if (buffer[i] == LF_BYTE) {
                    input.reset()
                    if (input.read(buffer, 0, i + 1) == END_OF_STREAM) return null
                    return sb.append(String(buffer, 0, i, Charsets.UTF_8)).toString().trim()
                }
            }

            // With no LF within 512 bytes or before the end, every byte read is consumed and
            // returned as one line.
            return sb.append(String(buffer, 0, count, Charsets.UTF_8)).toString().trim()
        }

        /**
         * Stops on an opening delimiter, a closing delimiter with trailing dashes, or end of
         * stream; any lines before it, such as the line break ending the previous body, are
         * discarded.
         */
        private fun skipToBoundary() {
            var line: String?
            do {
                line = readLine()
            } while (line != boundary && line != "$boundary--" && line != null)
        }

        companion object {
            const val CONTENT_LENGTH_HEADER = "content-length"
            const val LINE_BUFFER_SIZE = 512
            const val BUFFER_SIZE = 8192
            const val LF_BYTE = '\n'.code.toByte()
        }
    }

    companion object {
        const val LOG_TAG = "StreamManager"
        const val MAX_RETRIES = 3
        const val RETRY_DELAY_MS = 5000L
        const val CONNECT_TIMEOUT_MS = 10000  //Timeout for server to respond when connecting
        /**
         * A read that blocks longer than this throws, which the retry path in start handles.
         */
        const val READ_TIMEOUT_MS = 30000
        const val DEFAULT_BOUNDARY = "myboundary"
        const val BOUNDARY_PREFIX = "boundary="
        const val CONTENT_TYPE_HEADER = "content-type"
        const val HTTP_UNAUTHORIZED = 401
        const val END_OF_STREAM = -1
        /**
         * Pause before each frame read while the enabled flag is on.
         */
        const val POLL_DELAY_MS = 1000L
    }
}
