/*
 * Loads one camera by id through the shared paged camera query, on the IO dispatcher by default.
 * It reuses the list query filtered to a single id and takes the first result, so a missing camera
 * shows up as an error result rather than null.
 */
package com.lornelix.core.use_case.device.camera

import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.model.device.Camera
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCameraUseCase(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    private val repository: CameraDataApi = CameraRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    companion object {
        /**
         * Related data requested when the caller gives no includes: dewarp config, capabilities,
         * time zone, network info, status and effective permissions.
         */
        val defaultIncludes = listOf(
            Camera.Include.DEWARP_CONFIG,
            Camera.Include.CAPABILITIES,
            Camera.Include.TIME_ZONE,
            Camera.Include.NETWORK_INFO,
            Camera.Include.STATUS,
            Camera.Include.EFFECTIVE_PERMISSIONS
        )
    }

    suspend fun getCamera(id: String, includes: List<Camera.Include> = defaultIncludes): UseCaseResult<Camera, Exception> = withContext(dispatcher)
    {

        return@withContext try {
            // Asks for a page of size 1 filtered by listOf(id); if results is empty, results[0]
            // throws IndexOutOfBoundsException, which the catch turns into UseCaseResult.Error.
            UseCaseResult.Success(repository.getCameras(includes, 1, null, null, null, listOf(id), null, null, null, null).results[0])
        } catch (e: Exception) {
            UseCaseResult.Error(e)
        }
    }
}
