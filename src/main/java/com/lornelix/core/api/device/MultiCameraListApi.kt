/*
 * Typed front for multi-camera lists: one call returns a single page for a given token, the other
 * a Paging flow that fetches pages as it is collected; both default to twenty a page and an empty
 * include list.
 */
package com.lornelix.core.api.device

import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.MultiCamera
import kotlinx.coroutines.flow.Flow

interface MultiCameraListApi {

    suspend fun getMultiCamerasList(
        includes: List<MultiCamera.Include>? = emptyList(),
        pageSize: Int = 20,
        pageToken: String? = null,
        search: String? = null,
        fields: String? = null,
    ): PagedResponse<MultiCamera>

    fun getMultiCamerasPaging(
        includes: List<MultiCamera.Include>? = emptyList(),
        pageSize: Int = 20,
        query: String? = null,
        secondaryQuery: String? = null,
    ): Flow<PagingData<MultiCamera>>
}
