/*
 * Declares suspending Retrofit calls for a camera's I/O ports. A GET lists them page by page with
 * an optional page size, page token and include string. A PATCH updates one port from an
 * IOPortRequest body and returns the raw response. DefaultImpls nulls each optional query argument
 * whose mask bit is set.
 */
package com.lornelix.core.api.io;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.io.IOPort;
import com.lornelix.core.model.io.IOPortRequest;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CameraIoPortApi {
    @GET("/api/v3.0/cameras/{cameraId}/io/ports")
    Object getIOPorts(@Path("cameraId") @NotNull String cameraId, @Query("pageSize") @Nullable Integer pageSize, @Query("pageToken") @Nullable String pageToken, @Query("include") @Nullable String include, @NotNull Continuation<? super PagedResponse<IOPort>> continuation);

    @PATCH("/api/v3.0/cameras/{cameraId}/io/ports/{portId}")
    Object updateIOPort(@Path("cameraId") @NotNull String cameraId, @Path("portId") @NotNull String portId, @Body @NotNull IOPortRequest ioPortRequest, @NotNull Continuation<? super Response<ResponseBody>> continuation);

    final class DefaultImpls {
        // Substitutes the default argument for every parameter whose bit is set in mask.
        public static Object getIOPorts$default(CameraIoPortApi api, String cameraId, Integer pageSize, String pageToken, String include, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getIOPorts");
            }
            // Bit 1 belongs to cameraId and is never tested, so the camera id is always forwarded
            // as given. For example, mask 0x0C nulls pageToken and include but keeps pageSize.
            return api.getIOPorts(cameraId, (mask & 2) != 0 ? null : pageSize, (mask & 4) != 0 ? null : pageToken, (mask & 8) != 0 ? null : include, continuation);
        }
    }
}
