/*
 * Turns the selected camera, time and filters into a paged stream of thumbnail items for a
 * key-image pager. Callers write `args`, and `hits` rebuilds the repository query from it.
 * `totalCount` and `errors` are side channels that are filled while that query is built and
 * mapped.
 */
package com.lornelix.core.ui.video_search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import androidx.paging.map
import com.lornelix.core.api.video_search.repository.HitsRepositoryV3
import com.lornelix.core.api.video_search.repository.VideoSearchRepository
import com.lornelix.core.component.thumbnail.EenThumbnailViewPager
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.video_search.view.VideoSearchKeyImagesArgs
import com.lornelix.core.util.logSessionError
import com.lornelix.hanwha.android.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.DateTimeUtil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import com.lornelix.core.api.VideoSearchApiV3

/**
 * `database` is only used to build the default repository, so passing `hitsRepository` leaves it
 * unused.
 */
class VideoSearchKeyImagesViewModel @JvmOverloads constructor(
    database: VMSDatabase,
    videoSearchAPIV3: VideoSearchApiV3 = ApiClient.retrofit.create(VideoSearchApiV3::class.java),

    private val hitsRepository: VideoSearchRepository = HitsRepositoryV3(
        database, videoSearchAPIV3
    ),
) : ViewModel() {

    private val mutableArgs = MutableStateFlow<VideoSearchKeyImagesArgs?>(null)
    /**
     * This is exposed as mutable, so callers set the arguments here directly, and each new value
     * restarts `hits`.
     */
    val args: MutableStateFlow<VideoSearchKeyImagesArgs?> = mutableArgs

    private val mutableTotalCount = MutableStateFlow(0)
    val totalCount: StateFlow<Int> = mutableTotalCount

    /**
     * A replay of 1 lets a collector that subscribes late still receive the most recent error
     * resource id.
     */
    private val mutableErrors = MutableSharedFlow<Int>(1)
    val errors: SharedFlow<Int> = mutableErrors.asSharedFlow()

    /**
     * `flatMapLatest` cancels the previous paging flow whenever `args` changes.
     */
    val hits: Flow<PagingData<EenThumbnailViewPager.PagerItem>> = args.flatMapLatest { args ->
        try {
            // The initial null `args` also ends here, so collecting before `args` are set emits an
            // error and an empty flow.
            val dateTime = args?.dateTime ?: throw NullPointerException("dateTime is null")

            val cameraId = args.cameraId

            val start = dateTime
            // The query runs from the start of the previous day up to the chosen moment.
            val startDate = DateTimeUtil.previousDayStart(dateTime)

            hitsRepository.getSingleCameraHitsPagingData(
                cameraId = cameraId,
                from = startDate,
                to = start,
                attributes = args.filters
            ).map {
                it.map { hit ->
                    mutableTotalCount.value = hit.totalCount
                    EenThumbnailViewPager.PagerItem(
                        id = hit.result.id,
                        deviceId = hit.cameraDetails.cameraId,
                        timestamp = hit.result.timestamp,
                        deviceName = hit.cameraDetails.cameraName,
                        objects = hit.result.objects
                    )
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().logSessionError(e)

            mutableErrors.emit(R.string.InternalError)
            emptyFlow()
        }
    }
}
