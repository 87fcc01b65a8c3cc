/*
 * Loads one switch by ID, asking for its status and ports. The repository is built over a
 * Retrofit-created SwitchApi and runs on the IO dispatcher unless others are passed. A failed
 * result and a response with no body both end up as null.
 */
package com.lornelix.core.use_case.device.switch_

import com.lornelix.core.api.device.SwitchRepositoryV3
import com.lornelix.core.api.device.SwitchApi
import com.lornelix.core.api.device.SwitchListApi
import com.lornelix.core.model.device.Switch
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case to fetch a single Switch by ID.
 */
class GetSwitchUseCase(
    api: SwitchApi = ApiClient.retrofit.create(SwitchApi::class.java),
    private val repository: SwitchListApi = SwitchRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Returns the response body, or null when the request failed.
     */
    suspend operator fun invoke(switchId: String): Switch? =
        withContext(dispatcher) {
            // If getOrNull gives null, the safe call skips body(), so a failure returns null
            // without throwing.
            repository.getSwitch(switchId, includes).getOrNull()?.body()
        }

    companion object {
        /**
         * Kept in the companion object so every call shares one list of the same two includes.
         */
        private val includes = listOf(Switch.Include.STATUS, Switch.Include.PORTS)
    }
}
