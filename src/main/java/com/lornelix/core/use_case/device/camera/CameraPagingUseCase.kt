/*
 * Exposes camera listing as a Paging flow by passing every filter straight to a CameraDataApi,
 * which by default is a CameraRepositoryV3 built on a Retrofit CameraApi from ApiClient.
 */
package com.lornelix.core.use_case.device.camera

import androidx.paging.PagingData
import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.Tag
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.flow.Flow

class CameraPagingUseCase(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    private val repository: CameraDataApi = CameraRepositoryV3(api),
) {
    companion object {
        /**
         * Page size requested from the backend when a caller gives no pageSizeFromBackend.
         */
        const val PAGE_SIZE = 20
    }

    /**
     * The repository receives parentId before query, the reverse of this signature's order, and
     * null filters are passed through unchanged.
     */
    fun getCamerasPaging(
        includes: List<Camera.Include>? = null,
        pageSizeFromBackend: Int = PAGE_SIZE,
        query: String? = null,
        parentId: String? = null,
        layout: LayoutV3? = null,
        tag: Tag? = null,
        isPrivate: Boolean? = null,
        sort: Sort? = null
    ): Flow<PagingData<Camera>> = repository.getCamerasPaging(includes, pageSizeFromBackend, parentId, query, layout, tag, isPrivate, sort)

}
