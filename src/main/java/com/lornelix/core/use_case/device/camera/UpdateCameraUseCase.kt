/*
 * Sends a partial camera update through a CameraDataApi on an injectable dispatcher, IO by
 * default, and reports the result as an Outcome instead of throwing.
 */
package com.lornelix.core.use_case.device.camera

import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.model.device.CameraUpdateFields
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCameraUseCase(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    private val repository: CameraDataApi = CameraRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    // Updates the given fields of a camera.
    suspend operator fun invoke(id: String, fields: CameraUpdateFields)
            : Outcome<Exception> = withContext(dispatcher) {
        // CancellationException is an Exception, so cancellation during the update is also
        // returned as Failure rather than propagated.
        try {
            repository.updateCamera(id, fields)
            // A successful update carries no data, so Idle is returned.
            Outcome.Idle
        } catch (e: Exception) {
            Outcome.Failure(e)
        }
    }
}
