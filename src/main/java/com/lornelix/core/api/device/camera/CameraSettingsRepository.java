package com.lornelix.core.api.device.camera;

import com.lornelix.core.model.device.CameraSettingsResponse;

public interface CameraSettingsRepository {

    /**
     * Suspends, and the settings arrive through the continuation, not the return value.
     */
    @kz.Nullable
    Object getCameraSettings(@kz.NotNull java.lang.String id, @kz.NotNull kotlin.coroutines.Continuation<? super CameraSettingsResponse> continuation);
}
