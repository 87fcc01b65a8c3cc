/*
 * Mirrors the camera I/O port calls at a higher level, taking include as a typed list of
 * IOPort.Include values instead of a string. Listing returns a page of IOPort, and updating
 * returns the raw response.
 */
package com.lornelix.core.api.io;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.io.IOPort;
import com.lornelix.core.model.io.IOPortRequest;

import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface IoPortApi {
    Object getIOPorts(@NotNull String cameraId, @Nullable Integer pageSize, @Nullable String pageToken, @Nullable List<? extends IOPort.Include> include, @NotNull Continuation<? super PagedResponse<IOPort>> continuation);

    Object updateIOPort(@NotNull String cameraId, @NotNull String portId, @NotNull IOPortRequest ioPortRequest, @NotNull Continuation<? super Response<ResponseBody>> continuation);

    final class DefaultImpls {
        // Substitutes the default argument for every parameter whose bit is set in mask.
        public static Object getIOPorts$default(IoPortApi api, String cameraId, Integer pageSize, String pageToken, List include, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIOPorts");
            }
            // Only bits 2, 4 and 8 are tested, and each one turns its argument into null. For
            // example, mask 0x0E passes only cameraId, with every optional argument set to null.
            return api.getIOPorts(cameraId, (mask & 2) != 0 ? null : pageSize, (mask & 4) != 0 ? null : pageToken, (mask & 8) != 0 ? null : include, continuation);
        }
    }
}
