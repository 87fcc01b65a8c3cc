/*
 * Looks up recordings for a camera in a fixed window after a start time and turns the one that
 * starts earliest into an export period. The flow emits loading, then either a success carrying
 * the period or an error carrying NoVideoFound.
 */
package com.lornelix.core.ui.history_browser.exports.video.use_case

import com.lornelix.core.model.exports.ExportDetails
import com.lornelix.core.model.history_browser.VideoInterval
import com.lornelix.core.use_case.api.media.GetMediaVideoListUseCase
import com.lornelix.core.util.ThrowableResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.ui.DateTimeUtil
import kotlin.time.Duration

class GetNearestVideoUseCase(
    private val getMediaVideoList: GetMediaVideoListUseCase = GetMediaVideoListUseCase(),
    private val windowSeconds: Duration
) {
    fun findNearestVideoPeriod(
        cameraUuid: String?,
        startTimestamp: DateTime?
    ): Flow<ThrowableResult<ExportDetails.Period>> = flow {
        // If the camera or the start is missing, the flow completes without emitting anything, not
        // even loading.
        if (cameraUuid == null || startTimestamp == null) return@flow

        emit(ThrowableResult.ThrowableLoading)

        val startSearch = startTimestamp
        val endSearch = DateTimeUtil.plusDuration(startSearch, windowSeconds)

        val videosFound = getMediaVideoList(
            deviceId = cameraUuid,
            start = startSearch,
            end = endSearch,
            includes = emptyList()
        )

        // Earliest recording found in the search window
        val nearestVideo = videosFound?.minByOrNull { media ->
            val startOfVideoMillis = DateTime(media.startTimestamp).millis
            startOfVideoMillis
        }

        // The period begins at the search start, not at the recording's start, and ends at the
        // recording's end read in UTC. For example, a search from 10:00 that finds a recording
        // from 10:05 to 10:20 yields 10:00 to 10:20.
        val foundPeriod = nearestVideo?.let {
            VideoInterval(
                startSearch,
                DateTime(it.endTimestamp, DateTimeZone.UTC)
            )
        }

        if (foundPeriod != null) {
            emit(ThrowableResult.Success(ExportDetails.Period(foundPeriod.start, foundPeriod.end)))
        } else {
            // Both a null result and an empty result from the lookup end up here.
            emit(ThrowableResult.Error(NoVideoFound("")))
        }
    }
}
