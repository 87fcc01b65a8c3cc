/*
 * Creates a bridge-registered camera for a discovered device through CreateCameraUseCase, naming
 * it from a fixed prefix plus a per-instance counter.
 */
package com.lornelix.core.use_case.device.camera

import com.lornelix.core.model.device.AvailableDevice
import com.lornelix.core.model.device.CameraCreateBody
import com.lornelix.core.util.Outcome

class BridgeCameraCreator(
    private val createCameraUseCase: CreateCameraUseCase = CreateCameraUseCase()
) {

    companion object {
        const val DEFAULT_NAME = "New camera"
    }
    // Counts created cameras for names like "New camera 1", "New camera 2", ...
    var counter = 0

    /**
     * The counter is pre-incremented, so the first name is "New camera 1", and it still advances
     * when creation fails; the device needs at least one visible bridge, since the first one is
     * used.
     */
    suspend fun create(device: AvailableDevice): Outcome<Exception> {
        return createCameraUseCase.createCamera(
            CameraCreateBody(
                name = "$DEFAULT_NAME ${++counter}",
                guid = device.guid,
                registrationStrategy = CameraCreateBody.RegistrationStrategy.BRIDGE,
                bridgeId = device.visibleByBridges[0])
        )
    }
}
