package com.lornelix.core.api.device.camera;

import com.lornelix.core.model.device.CameraSettingsResponse;

import rz.Path;

public interface CameraSettingsApi {

    /**
     * The path variable is named id but is filled from cameraId.
     */
    @rz.GET("/api/v3.0/cameras/{id}/settings")
    @kz.Nullable
    Object getCameraSettings(@Path("id") @kz.NotNull String cameraId, @kz.NotNull kotlin.coroutines.Continuation<? super CameraSettingsResponse> continuation);
}
