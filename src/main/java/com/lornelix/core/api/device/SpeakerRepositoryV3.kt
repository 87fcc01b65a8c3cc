/*
 * Adapts a SpeakerApi to SpeakerListApi. Single pages are fetched directly, and a Pager's
 * SpeakerPagingSource loads each page back through getSpeakersList.
 */
package com.lornelix.core.api.device

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Speaker
import kotlinx.coroutines.flow.Flow

class SpeakerRepositoryV3(
    private val api: SpeakerApi,
) : SpeakerListApi {
    /**
     * A null or blank fields value sends no bridgeId, so "" and "  " both become null. Sort is
     * sent as its value string, and includes as one comma-and-space joined string.
     */
    override suspend fun getSpeakersList(
        includes: List<Speaker.Include>?,
        pageSize: Int,
        pageToken: String?,
        search: String?,
        fields: String?,
        sort: Sort?,
    ): PagedResponse<Speaker> = api.getSpeakers(
        pageSize,
        pageToken,
        includes?.joinToString { it.value },
        search,
        bridgeId = fields?.takeIf(String::isNotBlank),
        sort = sort?.value,
    )

    /**
     * Each new paging source keeps the same search, fields and sort filters.
     */
    override fun getSpeakersPaging(
        includes: List<Speaker.Include>?,
        pageSize: Int,
        search: String?,
        fields: String?,
        sort: Sort?,
    ): Flow<PagingData<Speaker>> = Pager(
        config = PagingConfig(pageSize = pageSize),
        pagingSourceFactory = { SpeakerPagingSource(this, pageSize, includes, search, fields, sort) },
    ).flow
}
