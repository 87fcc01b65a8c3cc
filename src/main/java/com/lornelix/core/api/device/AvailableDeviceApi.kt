/*
 * Fetches one page of addable devices with every filter optional; Retrofit leaves a null query
 * parameter out of the URL, so a call with only defaults sends no page size, token or filter at
 * all.
 */
package com.lornelix.core.api.device

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.AvailableDevice
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Devices found on the account's networks that can be added.
 */
interface AvailableDeviceApi {

    @GET("/api/v3.0/availableDevices")
    suspend fun getAvailableDevices(
        @Query("pageSize") pageSize: Int? = null,
        @Query("pageToken") pageToken: String? = null,
        @Query("type") type: String? = null,
        @Query("state") deviceState: String? = null,
        @Query("q") filter: String? = null,
    ): PagedResponse<AvailableDevice>
}
