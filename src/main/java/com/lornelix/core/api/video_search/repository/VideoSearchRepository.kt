/*
 * Declares the video search contract for hits across all cameras, within one camera and across
 * groups. Each query comes as a suspend call that returns one whole response, and most also come
 * as a paging variant that emits PagingData through a Flow. The paging variants take no query
 * string.
 */
package com.lornelix.core.api.video_search.repository

import androidx.paging.PagingData
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.CamerasHitsResponse
import com.lornelix.core.model.video_search.response.CamerasHitsResultsItem
import com.lornelix.core.model.video_search.response.GroupsHitsResponse
import com.lornelix.core.model.video_search.response.HitsItem
import com.lornelix.core.model.video_search.response.SingleCameraHitsResponse
import com.lornelix.core.model.video_search.response.SingleCameraHitsResultItem
import com.lornelix.core.model.video_search.response.SortType
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * Default arguments declared here apply to every implementation, because Kotlin overrides cannot
 * declare defaults of their own.
 */
interface VideoSearchRepository {
    /**
     * When time is omitted, it is set to DateTime.now() again on each call.
     */
    suspend fun getCamerasHits(
        query: String = "",
        limit: Int = 15,
        time: DateTime = DateTime.now(),
    ): CamerasHitsResponse

    /**
     * When omitted, to is one day before from; for example, from at noon gives to at noon on the
     * previous day.
     */
    fun getCamerasHitsPagingData(
        limit: Int = 15,
        from: DateTime = DateTime.now(),
        to: DateTime = from.minusDays(1),
        attributes: List<Attributes>,
    ): Flow<PagingData<CamerasHitsResultsItem>>

    suspend fun getCamerasHitsInRange(
        query: String,
        limit: Int = 15,
        from: DateTime,
        to: DateTime,
        attributes: List<Attributes>,
    ): CamerasHitsResponse


    suspend fun getSingleCameraHits(
        query: String = "",
        limit: Int = 15,
        cameraId: String,
        from: DateTime,
        to: DateTime,
        attributes: List<Attributes>,
        sortType: SortType = SortType.TimestampAscending,
    ): SingleCameraHitsResponse

    fun getSingleCameraHitsPagingData(
        limit: Int = 15,
        cameraId: String,
        from: DateTime = DateTime.now(),
        to: DateTime = from.minusDays(1),
        attributes: List<Attributes>,
        sortType: SortType = SortType.TimestampAscending,
    ): Flow<PagingData<SingleCameraHitsResultItem>>

    /**
     * withAll defaults to false here but to true in getGroupsHitsPagingData, so the two calls
     * differ unless it is passed explicitly.
     */
    suspend fun getGroupsHits(
        query: String = "",
        limit: Int = 15,
        from: DateTime = DateTime.now(),
        to: DateTime = from.minusDays(1),
        sortType: SortType = SortType.TimestampAscending,
        attributes: List<Attributes>,
        withAll: Boolean = false,
    ): GroupsHitsResponse

    fun getGroupsHitsPagingData(
        limit: Int = 15,
        from: DateTime = DateTime.now(),
        to: DateTime = from.minusDays(1),
        attributes: List<Attributes>,
        withAll: Boolean = true,
    ): Flow<PagingData<HitsItem>>
}
