package com.lornelix.core.use_case.api.io

import com.lornelix.core.api.io.CameraIoPortApi
import com.lornelix.core.api.io.IOPortsRepositoryV3
import com.lornelix.core.api.io.IoPortApi
import com.lornelix.core.model.io.IOPort
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Defaults build the v3 port API from the shared Retrofit client; tests can pass their own
 * repository and dispatcher.
 */
class GetIOPortsUseCase(
    ioPortsAPIV3: CameraIoPortApi = ApiClient.retrofit.create(CameraIoPortApi::class.java),
    private val ioPortsRepository: IoPortApi = IOPortsRepositoryV3(ioPortsAPIV3),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    companion object {
        /**
         * Sent as the page size of one request; the next page token is never followed, so results
         * hold at most one page.
         */
        const val PAGE_SIZE = 8
    }

    /**
     * Get all IO ports for a specific camera.
     * @param cameraId The ID of the camera to get IO ports for
     * @return the list of IO ports or the exception that was raised
     */
    suspend operator fun invoke(cameraId: String): UseCaseResult<List<IOPort>, Exception> = withContext(dispatcher) {
        // Any Exception from the request comes back as UseCaseResult.Error instead of being thrown to the
        // caller.
        try {
            UseCaseResult.Success(
                ioPortsRepository.getIOPorts(
                    cameraId,
                    PAGE_SIZE,
                    null,
                    IOPort.Include.entries
                ).results
            )
        } catch (e: Exception) {
            UseCaseResult.Error(e)
        }
    }

}
