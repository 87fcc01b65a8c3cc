/*
 * Suspend-shaped lookup that yields a camera's CameraSettingsResponse for a non-null id, with no
 * HTTP annotations.
 */
package com.lornelix.core.api.device.camera;

import com.lornelix.core.model.device.CameraSettingsResponse;

public interface CameraSettingsRepository {

    Object getCameraSettings(@org.jetbrains.annotations.NotNull java.lang.String id, @org.jetbrains.annotations.NotNull kotlin.coroutines.Continuation<? super CameraSettingsResponse> continuation);
}
