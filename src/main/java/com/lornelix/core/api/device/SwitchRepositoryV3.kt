/*
 * Adapts a SwitchApi to SwitchListApi. It reads one switch or one page of switches and exposes a
 * Pager built on SwitchPagingSource. Port changes go through two different update endpoints.
 */
package com.lornelix.core.api.device

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.Switch
import com.lornelix.core.model.device.SwitchPortAction
import com.lornelix.core.model.device.SwitchRequest
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response

class SwitchRepositoryV3(
    private val api: SwitchApi,
) : SwitchListApi {
    /**
     * Exceptions thrown by the call come back as a failed Result. A non-success HTTP response
     * still counts as a success holding that Response.
     */
    override suspend fun getSwitch(switchId: String, includes: List<Switch.Include>?): Result<Response<Switch>> {
        return runCatching {
            api.getSwitch(switchId, includes?.joinToString { it.value })
        }
    }

    override fun getSwitchesPaging(
        includes: List<Switch.Include>?,
        pageSize: Int,
        query: String?,
    ): Flow<PagingData<Switch>> {
        return Pager(
            config = PagingConfig(pageSize = pageSize),
            pagingSourceFactory = { SwitchPagingSource(this, pageSize, includes, query) },
        ).flow
    }

    /**
     * Includes are joined with joinToString's default comma-and-space separator, and null stays
     * null.
     */
    override suspend fun getSwitches(
        include: List<Switch.Include>?,
        pageSize: Int,
        pageToken: String?,
        search: String?,
    ): PagedResponse<Switch> = api.getSwitches(
        pageSize,
        pageToken,
        include?.joinToString { it.value },
        search,
    )

    /**
     * The Boolean picks the ENABLE or DISABLE action value that is sent in the port update.
     */
    override suspend fun setPortEnabled(
        switchId: String,
        port: String,
        isEnabled: Boolean,
    ): Response<ResponseBody> = api.updatePort(
        switchId,
        port,
        SwitchPortAction(
            action = if (isEnabled) SwitchPortAction.Action.ENABLE.value else SwitchPortAction.Action.DISABLE.value,
        ),
    )

    /**
     * Clears a port by sending a SwitchRequest built from the port to the switch-level update, not
     * the per-port endpoint.
     */
    override suspend fun clearPort(switchId: String, port: String): Response<ResponseBody> = api.updateSwitch(
        switchId,
        SwitchRequest(port),
    )
}
