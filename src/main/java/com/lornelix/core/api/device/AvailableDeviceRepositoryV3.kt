/*
 * Exposes available devices both as a Paging flow and as single pages addressed by token, fetched
 * from the api. The flow loops back into this repository: each source it builds calls
 * getAvailableDevicesList for every page. That method forwards the nullable type and state as
 * their value strings.
 */
package com.lornelix.core.api.device

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.AvailableDevice
import com.lornelix.core.model.device.AvailableDeviceState
import com.lornelix.core.model.device.AvailableDeviceType
import kotlinx.coroutines.flow.Flow

class AvailableDeviceRepositoryV3(
    private val api: AvailableDeviceApi
) : AvailableDevicePagingApi {
    override fun getAvailableDevicesPaging(
        deviceType: AvailableDeviceType?,
        deviceState: AvailableDeviceState?,
        pageSize: Int,
        filter: String?,
    ): Flow<PagingData<AvailableDevice>> = Pager(
        config = PagingConfig(pageSize = pageSize),
        pagingSourceFactory = {
            AvailableDevicePagingSource(
                repository = this,
                pageSize = pageSize,
                deviceType = deviceType,
                deviceState = deviceState,
                filter = filter,
            )
        }
    ).flow

    override suspend fun getAvailableDevicesList(
        deviceType: AvailableDeviceType?,
        deviceState: AvailableDeviceState?,
        pageSize: Int,
        pageToken: String?,
        filter: String?
    ): PagedResponse<AvailableDevice> {
        return api.getAvailableDevices(
            pageSize = pageSize,
            pageToken = pageToken,
            type = deviceType?.value,
            deviceState = deviceState?.value,
            filter = filter,
        )
    }
}
