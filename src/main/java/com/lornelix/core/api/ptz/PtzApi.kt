package com.lornelix.core.api.ptz

import com.lornelix.core.model.ptz.PtzPayload
import com.lornelix.core.model.ptz.PtzSettings
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface PtzApi {

    /**
     * Moves the camera: to a position, centred on a point, or one step in the given directions.
     * A non-2xx reply throws.
     */
    @PUT("/api/v3.0/cameras/{cameraId}/ptz/position")
    suspend fun sendPtzCommand(
        @Path("cameraId") cameraId: String,
        @Body ptzPayload: PtzPayload,
    )

    @GET("/api/v3.0/cameras/{cameraId}/ptz/settings")
    suspend fun getPtzSettings(@Path("cameraId") cameraId: String): PtzSettings
}
