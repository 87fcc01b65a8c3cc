/*
 * Builds camera-feed paging sources by pairing a camera data source with a feed search source.
 * Unless other implementations are given, the constructor wraps the raw camera and feed APIs in
 * their V3 repositories. Layout-based paging also reads the local database, so it works only when
 * a database was supplied at construction.
 */
package com.lornelix.core.api.feeds

import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.Tag
import com.lornelix.core.model.layout.LayoutV3

class CameraFeedsRepository @JvmOverloads constructor(
    camerasApi: CameraApi,
    feedsApi: FeedListApi,
    val database: VMSDatabase? = null,
    val camerasRepository: CameraDataApi = CameraRepositoryV3(camerasApi),
    val feedsRepository: FeedSearchApi = FeedsRepositoryV3(feedsApi)
) : FeedPagingApi {

    override fun getCamerasPagingSource(
        include: List<Camera.Include>?,
        pageSize: Int,
        sort: String?,
        sortOrder: String?,
        layout: LayoutV3?,
        tag: Tag?
    ): FeedCameraPagingSource = FeedCameraPagingSource(camerasRepository, feedsRepository, include, sort, sortOrder, layout, tag)

    override fun getCamerasByLayoutPagingSource(
        layout: LayoutV3,
        include: List<Camera.Include>?,
        pageSize: Int
    ): FeedCamerasForLayoutPagingSource {
        // Fails at once with a NullPointerException when no database was given, instead of
        // building a source without one.
        val db = database ?:throw NullPointerException("You need to pass database object into CameraRepositoryV3 if you want to use getCamerasByLayoutPaging method")
        return FeedCamerasForLayoutPagingSource(
            cameraRepository = camerasRepository,
            database = db,
            feedsRepository = feedsRepository,
            cameraIncludes = include,
            layout = layout,
            pageSize = pageSize,
        )
    }
}
