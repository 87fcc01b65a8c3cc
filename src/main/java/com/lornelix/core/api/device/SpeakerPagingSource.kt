package com.lornelix.core.api.device

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Speaker

/**
 * Paging source for speakers.
 *
 * @param repository source of the speaker pages
 * @param pageSize number of items requested per page
 * @param includes additional fields to include, or null
 * @param search search string to narrow down results, or null
 * @param fields fields filter, or null
 * @param sort sort order, or null
 */
class SpeakerPagingSource(
    private val repository: SpeakerListApi,
    private val pageSize: Int,
    private val includes: List<Speaker.Include>?,
    private val search: String? = null,
    private val fields: String? = null,
    private val sort: Sort? = null,
) : PagingSource<String, Speaker>() {
    /**
     * Lets consecutive loads use the same key, which Paging otherwise rejects with an exception.
     */
    override val keyReuseSupported = true

    override suspend fun load(
        params: LoadParams<String>,
    ):
        LoadResult<String, Speaker> = try {
        // The first load has no key, so the empty token marks the first page.
        val page = params.key ?: EMPTY

        val response = repository.getSpeakersList(
            includes = includes,
            pageSize = pageSize,
            pageToken = page,
            search = search,
            fields = fields,
            sort = sort,
        )
        // A short page or a missing or empty token ends the list. For example, with pageSize 50
        // and 30 results, no further load happens even if a token came back.
        val next =
            if (response.results.size >= pageSize && !response.nextPageToken.isNullOrEmpty()) {
                response.nextPageToken
            } else {
                null
            }
        // The first page never has a previous key.
        LoadResult.Page(
            data = response.results,
            prevKey = if (page == EMPTY) null else response.prevPageToken,
            nextKey = next,
        )
    } catch (e: Exception) {
        // Failures become an Error result instead of failing the flow.
        LoadResult.Error(e)
    }

    /**
     * Refresh restarts from the anchor page's prevKey. With no anchor, or on the first page, this
     * is null and loading starts over.
     */
    override fun getRefreshKey(state: PagingState<String, Speaker>): String? = state
        .anchorPosition
        ?.let { state.closestPageToPosition(it)?.prevKey }

    companion object {
        const val EMPTY = ""
    }
}
