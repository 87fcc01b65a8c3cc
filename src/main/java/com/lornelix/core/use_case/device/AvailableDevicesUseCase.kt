package com.lornelix.core.use_case.device

import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.api.device.AvailableDeviceApi
import com.lornelix.core.api.device.AvailableDevicePagingApi
import com.lornelix.core.api.device.AvailableDeviceRepositoryV3
import com.lornelix.core.model.device.AvailableDevice
import com.lornelix.core.model.device.AvailableDeviceState
import com.lornelix.core.model.device.AvailableDeviceType
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Use case for fetching available devices from the API.
 */
class AvailableDevicesUseCase(
    api: AvailableDeviceApi = ApiClient.retrofit.create(AvailableDeviceApi::class.java),
    val repository: AvailableDevicePagingApi = AvailableDeviceRepositoryV3(api)
) {
    /**
     * Set by the first getCachedDevices call and reused for the rest of this instance's life.
     */
    var cachedDevices: Flow<PagingData<AvailableDevice>>? = null

    /**
     * Get available devices for a given type and state.
     *
     * @param cacheScope The scope to use for caching the devices.
     * @param type The type of devices to fetch (e.g., CAMERA).
     * @param filter The state of devices to fetch (e.g., ADDABLE).
     */
    fun getCachedDevices(
        cacheScope: CoroutineScope,
        type: AvailableDeviceType? = AvailableDeviceType.CAMERA,
        filter: AvailableDeviceState? = AvailableDeviceState.ADDABLE
    ): Flow<PagingData<AvailableDevice>> {
        // Once cached, later calls get the same flow and ignore their type, filter and scope;
        // cachedIn keeps loaded pages in cacheScope so re-collecting does not reload them.
        return cachedDevices ?: repository.getAvailableDevicesPaging(type, filter)
            .cachedIn(cacheScope).apply { cachedDevices = this }
    }
}
