package com.lornelix.core.use_case.api.io

import com.lornelix.core.api.io.CameraIoPortApi
import com.lornelix.core.api.io.IOPortsRepositoryV3
import com.lornelix.core.api.io.IoPortApi
import com.lornelix.core.model.io.IOPortRequest
import com.lornelix.core.model.io.IOPortStatus
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.StatusResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Defaults build the v3 port API from the shared Retrofit client; tests can inject a repository
 * and dispatcher.
 */
class UpdateIOPortUseCase(
    ioPortsAPIV3: CameraIoPortApi = ApiClient.retrofit.create(CameraIoPortApi::class.java),
    private val ioPortsRepository: IoPortApi = IOPortsRepositoryV3(ioPortsAPIV3),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Update a specific IO port for a camera by setting its state.
     * @param cameraId The ID of the camera to update IO port for
     * @param portId The ID of the IO port to update
     * @param state The desired state of the IO port
     * @return StatusResult indicating success or error
     */
    suspend operator fun invoke(cameraId: String, portId: String, state: IOPortStatus.IOPortState):  StatusResult<Exception> = withContext(dispatcher) {
        return@withContext try {
            // The request body carries only the desired state, so the port's other fields are not
            // sent.
            ioPortsRepository.updateIOPort(
                cameraId,
                portId,
                IOPortRequest(status = IOPortStatus(state))
            )
            // The update returns nothing, so success is reported as Idle, the same state as before
            // any call.
            StatusResult.StatusIdle
        } catch (e: Exception) {
            // Only Exception is caught here; other Throwables still reach the caller.
            StatusResult.Error(e)
        }
    }
}
