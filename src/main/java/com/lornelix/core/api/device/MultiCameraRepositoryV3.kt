/*
 * Adapts a MultiCameraApi to MultiCameraListApi. One call fetches a single page directly, and the
 * other builds a Pager whose paging source loads pages back through this repository.
 */
package com.lornelix.core.api.device

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.MultiCamera
import kotlinx.coroutines.flow.Flow

class MultiCameraRepositoryV3(
    private val api: MultiCameraApi,
) : MultiCameraListApi {
    /**
     * Includes are joined with joinToString's default comma-and-space separator, or sent as null
     * when absent. The fields argument is passed on as the bridgeId parameter.
     */
    override suspend fun getMultiCamerasList(
        includes: List<MultiCamera.Include>?,
        pageSize: Int,
        pageToken: String?,
        search: String?,
        fields: String?,
    ): PagedResponse<MultiCamera> = api.getMultiCameras(
        pageSize = pageSize,
        pageToken = pageToken,
        include = includes?.joinToString { it.value },
        search = search,
        bridgeId = fields,
    )

    /**
     * The factory lambda creates a new paging source each time the Pager needs one, such as after
     * invalidation, and hands it this repository and the same filters.
     */
    override fun getMultiCamerasPaging(
        includes: List<MultiCamera.Include>?,
        pageSize: Int,
        query: String?,
        secondaryQuery: String?,
    ): Flow<PagingData<MultiCamera>> = Pager(
        config = PagingConfig(pageSize = pageSize),
        pagingSourceFactory = { MultiCameraPagingSource(this, pageSize, includes, query, secondaryQuery) },
    ).flow
}
