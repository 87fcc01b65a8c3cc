/*
 * Fetches the settings for one camera and wraps the outcome in a UseCaseResult. By default the
 * repository is built over a Retrofit-created CameraSettingsApi, and the call runs on the IO
 * dispatcher. Each dependency can be passed in instead, for example a fake repository or a test
 * dispatcher.
 */
package com.lornelix.core.use_case.device.camera_settings

import com.lornelix.core.api.device.camera.CameraSettingsApi
import com.lornelix.core.api.device.camera.CameraSettingsRepository
import com.lornelix.core.api.device.camera.CameraSettingsRepositoryImpl
import com.lornelix.core.model.device.CameraSettingsResponse
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The api argument is only used to build the default repository, so it has no effect when a
 * repository is passed.
 */
class GetCameraSettingsUseCase(
    api: CameraSettingsApi = ApiClient.retrofit.create(CameraSettingsApi::class.java),
    private val repository: CameraSettingsRepository = CameraSettingsRepositoryImpl(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * The repository call runs on the dispatcher, and the result comes back in the caller's
     * context once withContext returns.
     */
    suspend operator fun invoke(cameraId: String): UseCaseResult<CameraSettingsResponse, Exception> =
        withContext(dispatcher) {
            // Any Exception from the repository becomes UseCaseResult.Error, so callers never see it
            // thrown.
            try {
                val result = repository.getCameraSettings(cameraId)
                UseCaseResult.Success(result)
            } catch (e: Exception) {
                UseCaseResult.Error(e)
            }
        }
}
