/*
 * Adapts a token-paged device listing to Jetpack Paging. Each load requests one page with a fixed
 * type, state, size and filter, then turns the response tokens into previous and next keys. Any
 * exception is returned as an error result instead of being thrown.
 */
package com.lornelix.core.api.device

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lornelix.core.model.device.AvailableDevice
import com.lornelix.core.model.device.AvailableDeviceState
import com.lornelix.core.model.device.AvailableDeviceType

class AvailableDevicePagingSource(
    private val repository: AvailableDevicePagingApi,
    private val pageSize: Int,
    private val deviceType: AvailableDeviceType?,
    private val deviceState: AvailableDeviceState?,
    private val filter: String?,
) : PagingSource<String, AvailableDevice>() {

    override val jumpingSupported: Boolean
        get() = true

    override suspend fun load(params: LoadParams<String>): LoadResult<String, AvailableDevice> {
        return try {
            val pageToken = params.key ?: EMPTY
            val page =
                repository.getAvailableDevicesList(deviceType, deviceState, pageSize, pageToken, filter)
            // A next page is assumed only when the page is full and has a token. With pageSize 20,
            // 20 results and token "t2" give next key "t2", while 15 results stop paging.
            val hasNextPage =
                page.results.count() >= pageSize && !page.nextPageToken.isNullOrEmpty()
            LoadResult.Page(
                data = page.results,
                prevKey = if (pageToken == EMPTY) null else page.prevPageToken,
                nextKey = if (hasNextPage) page.nextPageToken else null,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, AvailableDevice>): String? {
        return state.anchorPosition?.let { state.closestPageToPosition(it)?.prevKey }
    }

    internal companion object {
        const val EMPTY = ""
    }
}
