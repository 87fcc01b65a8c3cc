/*
 * Builds a Paging flow for bridges over its own getBridgesList and also sends bridge creation
 * requests. List requests turn the typed includes, sort and id filters into the string parameters
 * the api takes. Paging sources created here call back into this class for every page.
 */
package com.lornelix.core.api.device

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.core.model.device.bridge.CreateBridgeRequest
import kotlinx.coroutines.flow.Flow

class BridgeRepositoryV3(
    private val api: BridgeApi
) : BridgeListApi {

    /**
     * Builds a CreateBridgeRequest with the serial as connectId and returns the Bridge the api
     * answers with.
     */
    override suspend fun getBridgeById(name: String, serial: String): Bridge {
        return api.createBridge(
            createBridgeRequest = CreateBridgeRequest(
                name = name,
                connectId = serial
            )
        )
    }

    override fun getBridgesPaging(
        includes: List<Bridge.Include>?,
        pageSize: Int,
        query: String?,
        sort: Sort?,
    ): Flow<PagingData<Bridge>> {
        return Pager(
            config = PagingConfig(pageSize = pageSize),
            pagingSourceFactory = {
                BridgePagingSource(
                    repository = this,
                    pageSize = pageSize,
                    includes = includes,
                    query = query,
                    sort = sort,
                )
            }
        ).flow
    }

    override suspend fun getBridgesList(
        includes: List<Bridge.Include>?,
        pageSize: Int,
        pageToken: String?,
        ids: List<String>?,
        query: String?,
        sort: Sort?,
    ): PagedResponse<Bridge> {
        return api.getBridges(
            pageSize = pageSize,
            pageToken = pageToken,
            includes = includes?.joinToString { it.value },
            query = query.takeUnless { it.isNullOrBlank() },
            sort = sort?.value,
            deviceFQDNs = ids?.joinToString(","),
        )
    }
}
