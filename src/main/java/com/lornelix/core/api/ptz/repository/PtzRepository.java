/*
 * Declares PTZ access keyed by camera id: reading settings, delivered inside kotlin.Result, and
 * sending a command payload.
 */
package com.lornelix.core.api.ptz.repository;

import com.lornelix.core.model.ptz.PtzPayload;
import com.lornelix.core.model.ptz.PtzSettings;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PtzRepository {

    Object getPtzSettings(
            @NotNull String cameraId,
            @NotNull Continuation<? super Result<PtzSettings>> continuation
    );

    /**
     * Completes with Unit, so no result value comes back to the caller.
     */
    Object sendPtzCommand(
            @NotNull String cameraId,
            @NotNull PtzPayload ptzPayload,
            @NotNull Continuation<? super Unit> continuation
    );
}
