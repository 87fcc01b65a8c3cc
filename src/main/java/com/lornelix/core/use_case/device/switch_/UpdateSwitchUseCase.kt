/*
 * Clears one port on a switch through the repository, using the same default wiring and IO
 * dispatcher as the other switch use cases. It reports the result as an Outcome rather than
 * throwing.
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
 * Use case to update a switch.
 */
class UpdateSwitchUseCase(
    api: SwitchApi = ApiClient.retrofit.create(SwitchApi::class.java),
    private val repository: SwitchListApi = SwitchRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend operator fun invoke(switchId: String, portId: String): Outcome<Exception> =
        withContext(dispatcher) {
            try {
                repository.clearPort(switchId, portId)
                // Anything clearPort returns is dropped, so finishing without an exception is the
                // only sign of success.
                Outcome.Idle
            } catch (e: Exception) {
                // Every Exception from clearPort ends up here, so the caller receives it as a
                // value.
                Outcome.Failure(e)
            }
        }
}
