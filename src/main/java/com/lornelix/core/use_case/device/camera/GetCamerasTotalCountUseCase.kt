/*
 * Counts cameras, optionally filtered by the enabled flag, by running the paged camera query on
 * the IO dispatcher by default and reading the total size from the response.
 */
package com.lornelix.core.use_case.device.camera

import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCamerasTotalCountUseCase(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    private val repository: CameraDataApi = CameraRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun getCamerasTotalCount(enabled: Boolean? = null): Int = withContext(dispatcher)
    {
        try {
            // Page size is 1 because only totalSize is read, not the results; enabled goes through
            // unchanged as the ninth argument.
            repository.getCameras(null, 1, null, null, null, null, null, null, enabled, null).totalSize
        } catch (e: Exception) {
            // Any failure reads as 0, so callers cannot tell an error from an empty account.
            0
        }
    }
}
