/*
 * Switches a camera on or off by sending an update that sets only the on field, on the IO
 * dispatcher by default. Success carries a string resource id for a message to show, chosen by the
 * requested state, and an Exception from the update becomes an error result.
 */
package com.lornelix.core.use_case.device.camera

import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.model.device.CameraUpdateFields
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TurnOnOffCameraUseCase(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    private val repository: CameraDataApi = CameraRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun turnOnOffCamera(id: String, enabled: Boolean): Result<Int, Throwable> = withContext(
        dispatcher) {
        return@withContext try {
            // The update is sent first; a message id is returned only if it did not throw.
            repository.updateCamera(id, CameraUpdateFields(on = enabled))
            // For example, enabled = false yields Result.Success(R.string.CameraTurnedOff).
            if (enabled)
                Result.Success(R.string.CameraTurnedOn)
            else
                Result.Success(R.string.CameraTurnedOff)
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
