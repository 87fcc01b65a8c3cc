/*
 * Sets one switch port to enabled or disabled through the repository, on an injectable dispatcher
 * that defaults to IO. The result carries no data: success and failure are both expressed as an
 * Outcome, so callers never need to catch.
 */
package com.lornelix.core.use_case.device.switch_

import com.lornelix.core.api.device.SwitchApi
import com.lornelix.core.api.device.SwitchListApi
import com.lornelix.core.api.device.SwitchRepositoryV3
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case to set a switch port's enabled state.
 */
class UpdateSwitchPortUseCase(
    api: SwitchApi = ApiClient.retrofit.create(SwitchApi::class.java),
    private val repository: SwitchListApi = SwitchRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Outcome.Idle is the success case. Any Exception thrown by setPortEnabled becomes
     * Outcome.Failure holding that exception.
     */
    suspend operator fun invoke(switchId: String, portId: String, isEnabled: Boolean): Outcome<Exception> =
        withContext(dispatcher) {
            try {
                repository.setPortEnabled(switchId, portId, isEnabled)
                // Anything setPortEnabled returns is discarded. A call that finishes without
                // throwing counts as success.
                Outcome.Idle
            } catch (e: Exception) {
                Outcome.Failure(e)
            }
        }
}
