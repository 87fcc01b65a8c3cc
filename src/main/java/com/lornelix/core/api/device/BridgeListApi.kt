/*
 * Bridge calls with typed includes and sort, either as a Paging flow or as one page on demand.
 */
package com.lornelix.core.api.device

import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.bridge.Bridge
import kotlinx.coroutines.flow.Flow

interface BridgeListApi {

    /**
     * Adds the bridge with the given serial (connect id) under the given name.
     */
    suspend fun getBridgeById(name: String, serial: String): Bridge

    /**
     * Defaults are twenty bridges a page, an empty include list, no search and no sort.
     */
    fun getBridgesPaging(
        includes: List<Bridge.Include>? = emptyList(),
        pageSize: Int = 20,
        query: String? = null,
        sort: Sort? = null,
    ): Flow<PagingData<Bridge>>

    /**
     * Same filters as the flow, plus an explicit page token and an optional list of bridge ids.
     */
    suspend fun getBridgesList(
        includes: List<Bridge.Include>? = emptyList(),
        pageSize: Int = 20,
        pageToken: String? = null,
        ids: List<String>? = null,
        query: String? = null,
        sort: Sort? = null,
    ): PagedResponse<Bridge>
}
