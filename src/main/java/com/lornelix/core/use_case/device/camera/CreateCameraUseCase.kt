/*
 * Creates a camera by passing the body to a camera repository, which by default wraps a Retrofit
 * camera API client. The call runs in the caller's coroutine context, as no dispatcher is switched
 * here.
 */
package com.lornelix.core.use_case.device.camera

import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.model.device.CameraCreateBody
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome

class CreateCameraUseCase(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    private val repository: CameraDataApi = CameraRepositoryV3(api)
) {
    suspend fun createCamera(createBody: CameraCreateBody): Outcome<Exception> {
        return try {
            repository.createCamera(createBody)

            // Success is reported as Idle with no payload, so any value the repository returns is
            // dropped; an Exception becomes Failure.
            Outcome.Idle
        } catch (e: Exception) {
            Outcome.Failure(e)
        }
    }
}
