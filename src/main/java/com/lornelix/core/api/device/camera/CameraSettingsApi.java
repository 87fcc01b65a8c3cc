/*
 * Fetches one camera's settings with a GET, filling the {id} path segment from cameraId and
 * completing with a CameraSettingsResponse.
 */
package com.lornelix.core.api.device.camera;

import com.lornelix.core.model.device.CameraSettingsResponse;

import retrofit2.http.Path;

public interface CameraSettingsApi {

    @retrofit2.http.GET("/api/v3.0/cameras/{id}/settings")
    Object getCameraSettings(@Path("id") @org.jetbrains.annotations.NotNull String cameraId, @org.jetbrains.annotations.NotNull kotlin.coroutines.Continuation<? super CameraSettingsResponse> continuation);
}
