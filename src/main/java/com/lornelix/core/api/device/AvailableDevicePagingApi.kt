/*
 * Gives callers available devices either as a Paging flow that fetches pages while it is collected
 * or as a single page, with type and state as typed enums rather than raw strings.
 */
package com.lornelix.core.api.device

import androidx.paging.PagingData
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.AvailableDevice
import com.lornelix.core.model.device.AvailableDeviceState
import com.lornelix.core.model.device.AvailableDeviceType
import kotlinx.coroutines.flow.Flow

interface AvailableDevicePagingApi {

    /**
     * Twenty items a page unless told otherwise.
     */
    fun getAvailableDevicesPaging(
        deviceType: AvailableDeviceType? = null,
        deviceState: AvailableDeviceState? = null,
        pageSize: Int = 20,
        filter: String? = null,
    ): Flow<PagingData<AvailableDevice>>

    /**
     * Every argument is required here, including the page token.
     */
    suspend fun getAvailableDevicesList(
        deviceType: AvailableDeviceType?,
        deviceState: AvailableDeviceState?,
        pageSize: Int,
        pageToken: String?,
        filter: String?,
    ): PagedResponse<AvailableDevice>
}
