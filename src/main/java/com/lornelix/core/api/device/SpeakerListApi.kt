/*
 * Speaker calls with typed includes and Sort, as a single page or as a Paging flow, both taking
 * the same search, fields and sort filters.
 */
package com.lornelix.core.api.device

import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Speaker
import kotlinx.coroutines.flow.Flow

interface SpeakerListApi {

    suspend fun getSpeakersList(
        includes: List<Speaker.Include>? = emptyList(),
        pageSize: Int = 20,
        pageToken: String? = null,
        search: String? = null,
        fields: String? = null,
        sort: Sort? = null,
    ): PagedResponse<Speaker>

    /**
     * No page token is passed in, so the flow pages on its own, twenty speakers a page by default.
     */
    fun getSpeakersPaging(
        includes: List<Speaker.Include>? = emptyList(),
        pageSize: Int = 20,
        search: String? = null,
        fields: String? = null,
        sort: Sort? = null,
    ): Flow<PagingData<Speaker>>
}
