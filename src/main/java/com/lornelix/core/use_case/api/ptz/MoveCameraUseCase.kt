/*
 * Sends a PTZ command for a camera through a PtzRepository on a chosen dispatcher. It reports the
 * result as an Outcome instead of throwing.
 */
package com.lornelix.core.use_case.api.ptz

import com.lornelix.core.api.ptz.repository.PtzRepository
import com.lornelix.core.api.ptz.repository.PtzRepositoryV3
import com.lornelix.core.model.ptz.PtzPayload
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lornelix.core.api.ptz.PtzApi
import retrofit2.create

public class MoveCameraUseCase(
    ptzAPIV3: PtzApi = ApiClient.retrofit.create(),
    private val ptzRepository: PtzRepository = PtzRepositoryV3(ptzAPIV3),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    public suspend operator fun invoke(
        cameraId: String,
        request: PtzPayload,
    ): Outcome<Exception> =
        withContext(dispatcher) {
            try {
                // Any value sendPtzCommand returns is discarded; only whether it throws decides
                // the Outcome, and a normal return yields Outcome.Idle.
                ptzRepository.sendPtzCommand(cameraId, request)
                Outcome.Idle
            } catch (exception: Exception) {
                // Any Exception from the repository call is wrapped here with the exception
                // attached, so the caller never sees it thrown.
                Outcome.Failure(exception)
            }
        }
}
