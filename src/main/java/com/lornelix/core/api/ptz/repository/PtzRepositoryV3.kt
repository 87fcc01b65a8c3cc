/*
 * Forwards PTZ requests for one camera to PtzApi. A failure while sending a command propagates to
 * the caller, while settings reads are wrapped in runCatching so failures come back as a failed
 * Result.
 */
package com.lornelix.core.api.ptz.repository

import com.lornelix.core.model.ptz.PtzPayload
import com.lornelix.core.model.ptz.PtzSettings
import com.lornelix.core.api.ptz.PtzApi

class PtzRepositoryV3(
    private val api: PtzApi,
)  : PtzRepository {
    override suspend fun sendPtzCommand(
        cameraId: String,
        payload: PtzPayload
    ) {
        api.sendPtzCommand(
            cameraId = cameraId,
            ptzPayload = payload,
        )
    }

    override suspend fun getPtzSettings(cameraId: String): Result<PtzSettings> {
        return runCatching {
            api.getPtzSettings(
                cameraId = cameraId,
            )
        }
    }
}
