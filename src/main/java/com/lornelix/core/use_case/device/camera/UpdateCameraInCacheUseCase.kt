package com.lornelix.core.use_case.device.camera

import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.device.Camera
import app.camera.data.CameraDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCameraInCacheUseCase (
    private val database: VMSDatabase,
    private val cameraDao: CameraDao = database.cameraDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Updates a single camera in the local cache.
     */
    suspend operator fun invoke(camera: Camera) {
        // Moves the DAO write off the caller's thread onto the injected dispatcher, which is IO
        // unless another dispatcher is passed in.
        withContext(dispatcher) {
            try {
                cameraDao.insert(camera)
            } catch (e: Exception) {
                // Caching is best effort, so a failure is silently ignored.
            }
        }
    }
}
