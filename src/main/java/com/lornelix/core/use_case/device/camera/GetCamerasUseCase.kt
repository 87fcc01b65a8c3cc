/*
 * Supplies the page fetch for a PagedQueryUseCase over cameras by mapping the page token, search
 * term, page size and sort onto the repository's camera query. Unlike the single-camera use cases,
 * it does not catch exceptions, so repository failures reach the caller.
 */
package com.lornelix.core.use_case.device.camera

import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Camera
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.use_case.api.PagedQueryUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCamerasUseCase(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    private val repository: CameraDataApi = CameraRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PagedQueryUseCase<Camera>() {

    /**
     * Runs on the injected dispatcher, IO by default; a null pageToken or searchTerm is passed
     * through as null.
     */
    override suspend fun fetchPage(
        pageToken: String?,
        searchTerm: String?,
        pageSize: Int,
        sort: Sort?
    ): PagedResponse<Camera> = withContext(dispatcher)
    {
        // Argument order matters: pageSize, pageToken, searchTerm and sort go in the second,
        // third, fifth and tenth positions, and every other filter is null.
        return@withContext repository.getCameras(
            null,
            pageSize,
            pageToken,
            null,
            searchTerm,
            null,
            null,
            null,
            null,
            sort,
        )
    }
}
