/*
 * Loads camera preview images and recorded video lists through MediaApi. Both preview methods
 * execute a synchronous Retrofit call and pass the raw response to createPreview. createPreview
 * throws the parsed server error on failure; otherwise it builds a Preview from the decoded
 * bitmap, the timestamp header and the paging-token headers. The video list call formats its times
 * and includes as strings and wraps the outcome in a Result instead of throwing.
 */
package com.lornelix.core.api.media

import android.graphics.BitmapFactory
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.VMSErrorV3
import com.lornelix.core.model.device.Preview
import com.lornelix.core.model.device.PreviewResponseHeader
import com.lornelix.core.model.history_browser.Media
import com.google.gson.Gson
import app.ui.DateTimeUtil
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import retrofit2.Response

class MediaRepositoryV3(
    private val api: MediaApi
) : MediaVideoApi {

    @Throws(IOException::class)
    override suspend fun getRecordedPreview(
        deviceId: String,
        pageToken: String?,
        startTimeUtc: DateTime?,
        endTimeUtc: DateTime?,
        previewTimestampUtc: DateTime?
    ): Preview {

        // execute() runs synchronously on the caller's context; a network failure throws
        // IOException, as @Throws declares.
        val response = api.getRecordedImage(
            deviceId,
            pageToken,
            previewTimestampUtc?.let { DateTimeUtil.formatIso(it) },
            endTimeUtc?.let { DateTimeUtil.formatIso(it) },
            startTimeUtc?.let { DateTimeUtil.formatIso(it) },
            "preview"
        ).execute()

        return createPreview(deviceId, response)
    }

    @Throws(IOException::class)
    override suspend fun getLivePreview(
        deviceId: String
    ): Preview {

        val response = api.getLiveImage(
            deviceId,
            "preview"
        ).execute()

        return createPreview(deviceId, response)
    }

    override suspend fun getMediaVideoList(
        deviceId: String,
        startTimeUtc: DateTime,
        endTimeUtc: DateTime,
        includes: List<Media.Include>,
        pageToken: String?,
        limit: Int?
    ): Result<PagedResponse<Media>> {
        // Output carries milliseconds and a colon-separated offset, in each DateTime's own zone
        // rather than converted to UTC.
        val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ")
        // Any exception from formatting or from getVideos becomes Result.failure instead of
        // propagating.
        return runCatching {
            val startParam = startTimeUtc.toString(formatter)
            val endParam = endTimeUtc.toString(formatter)
            // Includes with apiValues a and b become "a,b"; an empty list sends an empty string.
            val includeParam = includes.joinToString(",") { it.apiValue }

            api.getVideos(
                deviceId,
                startParam,
                endParam,
                includeParam,
                pageToken,
                limit,
                true,
                "main",
                "video"
            )
        }
    }

    private suspend fun createPreview(deviceId: String, response: Response<ResponseBody>): Preview {
        if (!response.isSuccessful) {
            val bodyString = response.errorBody()?.string()
            // The server's error JSON is parsed into VMSErrorV3 and thrown, so callers catch it as
            // the exception.
            val error = Gson().fromJson(bodyString, VMSErrorV3::class.java)
            throw error
        }

        val headers = response.raw().headers
        val timestampHeaderName = PreviewResponseHeader.TIMESTAMP.headerName
        // The timestamp header and the body are required and throw NullPointerException if absent;
        // the paging tokens are optional and stay null when missing.
        val timestamp = headers[timestampHeaderName] ?: throw NullPointerException("$timestampHeaderName header is null")
        val inputStream = response.body()?.byteStream() ?: throw NullPointerException("response body is null")
        val nextPage = headers[PreviewResponseHeader.NEXT_TOKEN.headerName]
        val previousPage = headers[PreviewResponseHeader.PREV_TOKEN.headerName]

        val bitmap = BitmapFactory.decodeStream(inputStream)
        // Only closing the stream moves to the IO dispatcher; decoding runs on the caller's
        // context.
        withContext(Dispatchers.IO) {
            inputStream.close()
        }

        return Preview(
            bitmap,
            timestamp,
            deviceId,
            null,
            nextPage,
            previousPage
        )
    }
}
