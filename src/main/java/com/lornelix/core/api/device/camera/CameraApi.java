/*
 * Declares Retrofit endpoints on the cameras collection: a paged listing with eleven optional
 * query filters, two POSTs to the same path that differ only in body type, and a bulk update.
 * Methods follow the suspend-function shape of an Object return plus a trailing Continuation. The
 * create and update calls complete with Unit, so callers get no response content back. The
 * defaults holder nulls any omitted listing argument before calling getCameras.
 */
package com.lornelix.core.api.device.camera;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.device.CameraBulkUpdate;
import com.lornelix.core.model.device.CameraCreateBody;
import com.lornelix.core.model.device.CameraDirectAdd;
import com.lornelix.core.model.device.CameraResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CameraApi {

    /**
     * Each filter is a single nullable value, and Retrofit drops null ones from the URL.
     * List-style filters such as id__in take one string, so several ids must be combined into it
     * before the call, and directToCloud is sent as true or false.
     */
    @retrofit2.http.GET("/api/v3.0/cameras")
    Object getCameras(
            @Query("pageSize") @org.jetbrains.annotations.Nullable Integer pageSize,
            @Query("pageToken") @org.jetbrains.annotations.Nullable String pageToken,
            @Query("include") @org.jetbrains.annotations.Nullable String include,
            @Query("bridgeId__in") @org.jetbrains.annotations.Nullable String bridgeIdIn,
            @Query("q") @org.jetbrains.annotations.Nullable String query,
            @Query("sort") @org.jetbrains.annotations.Nullable String sort,
            @Query("id__contains") @org.jetbrains.annotations.Nullable String idContains,
            @Query("id__in") @org.jetbrains.annotations.Nullable String idIn,
            @Query("layoutId") @org.jetbrains.annotations.Nullable String layoutId,
            @Query("tags__contains") @org.jetbrains.annotations.Nullable String tagsContains,
            @Query("deviceInfo.directToCloud") @org.jetbrains.annotations.Nullable Boolean directToCloud,
            @org.jetbrains.annotations.NotNull Continuation<? super PagedResponse<CameraResponse>> continuation
    );

    /**
     * createCamera and addCamera post to the same URL; the serialized body type, CameraCreateBody
     * or CameraDirectAdd, is all that tells the two requests apart.
     */
    @POST("/api/v3.0/cameras")
    Object createCamera(
            @retrofit2.http.Body @org.jetbrains.annotations.NotNull CameraCreateBody cameraCreateBody,
            @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation
    );

    @POST("/api/v3.0/cameras")
    Object addCamera(
            @retrofit2.http.Body @org.jetbrains.annotations.NotNull CameraDirectAdd cameraDirectAdd,
            @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation
    );

    /**
     * The :bulkUpdate suffix is part of the literal path, so it is sent exactly as written after
     * cameras.
     */
    @POST("/api/v3.0/cameras:bulkUpdate")
    Object bulkUpdateCameras(
            @retrofit2.http.Body @org.jetbrains.annotations.NotNull CameraBulkUpdate cameraBulkUpdate,
            @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation
    );

    public static final class CameraApiDefaults {
        /**
         * Bits 1 through 1024 of mask map in order to the eleven parameters from pageSize to
         * directToCloud, and each defaults to null. Example: mask 48 (16 + 32) clears query and
         * sort; mask 2047 clears all eleven, giving a request with no query parameters.
         */
        public static Object getCameras$default(CameraApi cameraApi, Integer pageSize, String pageToken, String include, String bridgeIdIn, String query, String sort, String idContains, String idIn, String layoutId, String tagsContains, Boolean directToCloud, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCameras");
            }
            if ((mask & 1) != 0) {
                pageSize = null;
            }
            if ((mask & 2) != 0) {
                pageToken = null;
            }
            if ((mask & 4) != 0) {
                include = null;
            }
            if ((mask & 8) != 0) {
                bridgeIdIn = null;
            }
            if ((mask & 16) != 0) {
                query = null;
            }
            if ((mask & 32) != 0) {
                sort = null;
            }
            if ((mask & 64) != 0) {
                idContains = null;
            }
            if ((mask & 128) != 0) {
                idIn = null;
            }
            if ((mask & 256) != 0) {
                layoutId = null;
            }
            if ((mask & 512) != 0) {
                tagsContains = null;
            }
            if ((mask & 1024) != 0) {
                directToCloud = null;
            }
            return cameraApi.getCameras(
                    pageSize,
                    pageToken,
                    include,
                    bridgeIdIn,
                    query,
                    sort,
                    idContains,
                    idIn,
                    layoutId,
                    tagsContains,
                    directToCloud,
                    continuation
            );
        }
    }
}
