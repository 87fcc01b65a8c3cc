package com.lornelix.core.use_case.device

import com.lornelix.core.api.device.BridgeApi
import com.lornelix.core.api.device.BridgeListApi
import com.lornelix.core.api.device.BridgeRepositoryV3
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.ThrowableResult

class GetBridgesUseCase(
    api: BridgeApi = ApiClient.retrofit.create(BridgeApi::class.java),
    private val repository: BridgeListApi = BridgeRepositoryV3(api)
) {

    companion object {
        /**
         * Used as the default page size when a caller passes none.
         */
        const val pageSize = 20
    }

    /**
     * Fetches a list of device bridges based on the provided parameters.
     *
     * @param list A list of includes to customize the response.
     * @param pageSize The maximum number of items to return per page (default is 20).
     * @param cursor A cursor for pagination to fetch the next set of results.
     * @param types A list of bridge types to filter by.
     * @return ThrowableResult containing a paginated response of Bridge objects on success or Throwable on failure.
     */
    suspend operator fun invoke(
        list: List<Bridge.Include> = emptyList(),
        pageSize: Int = GetBridgesUseCase.pageSize,
        cursor: String? = null,
        types: List<String>? = null,
        sort: String? = null
    ): ThrowableResult<PagedResponse<Bridge>> {
        // Every throwable, cancellation included, becomes ThrowableError, so callers see failures
        // only through the result, never as exceptions.
        return try {
            // Arguments reach the repository unchanged; pageSize is not checked here, so zero or
            // negative values are passed on as given.
            val response = repository.getBridgesList(list, pageSize, cursor, types, sort)
            ThrowableResult.Success(response)
        } catch (e: Throwable) {
            ThrowableResult.Error(e)
        }
    }

}
