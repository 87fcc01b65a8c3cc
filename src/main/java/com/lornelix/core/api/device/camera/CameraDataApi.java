/*
 * Declares camera access in domain types rather than query strings: Camera.Include lists, a
 * LayoutV3, a Tag, a Sort, and lists of ids and tags. It offers a Paging flow, a standalone
 * CameraPagingSource, a single-page fetch, create, update and delete, and resolveCameras, which
 * maps a list of cameras to a list. getCamerasPaging and getCamerasPagingSource take identical
 * parameters, so the same filter set can build either one. The defaults holder fills in omitted
 * arguments with a page size of 20 and null for everything else, then delegates.
 */
package com.lornelix.core.api.device.camera;

import androidx.paging.PagingData;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.Sort;
import com.lornelix.core.model.device.Camera;
import com.lornelix.core.model.device.CameraCreateBody;
import com.lornelix.core.model.device.CameraUpdateFields;
import com.lornelix.core.model.device.Tag;
import com.lornelix.core.model.layout.LayoutV3;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface CameraDataApi {
    /**
     * pageSize is a primitive int, so a paging caller always supplies a concrete size, which is 20
     * when it goes through the defaults helper.
     */
    @org.jetbrains.annotations.NotNull
    Flow<PagingData<Camera>> getCamerasPaging(
            @org.jetbrains.annotations.Nullable List<? extends Camera.Include> include,
            int pageSize,
            @org.jetbrains.annotations.Nullable String bridgeId,
            @org.jetbrains.annotations.Nullable String query,
            @org.jetbrains.annotations.Nullable LayoutV3 layoutV3,
            @org.jetbrains.annotations.Nullable Tag tag,
            @org.jetbrains.annotations.Nullable Boolean directToCloud,
            @org.jetbrains.annotations.Nullable Sort sort
    );

    /**
     * Returns the source object directly rather than wrapped in a Flow, for callers that need the
     * source itself.
     */
    @org.jetbrains.annotations.NotNull
    CameraPagingSource getCamerasPagingSource(
            @org.jetbrains.annotations.Nullable List<? extends Camera.Include> include,
            int pageSize,
            @org.jetbrains.annotations.Nullable String bridgeId,
            @org.jetbrains.annotations.Nullable String query,
            @org.jetbrains.annotations.Nullable LayoutV3 layoutV3,
            @org.jetbrains.annotations.Nullable Tag tag,
            @org.jetbrains.annotations.Nullable Boolean directToCloud,
            @org.jetbrains.annotations.Nullable Sort sort
    );

    /**
     * Unlike the paging methods, this fetch takes a nullable Integer pageSize, an explicit
     * pageToken, id and tag lists, and a layoutId string instead of a LayoutV3 or a single Tag.
     */
    Object getCameras(
            @org.jetbrains.annotations.Nullable List<? extends Camera.Include> include,
            @org.jetbrains.annotations.Nullable Integer pageSize,
            @org.jetbrains.annotations.Nullable String pageToken,
            @org.jetbrains.annotations.Nullable String bridgeId,
            @org.jetbrains.annotations.Nullable String query,
            @org.jetbrains.annotations.Nullable List<String> ids,
            @org.jetbrains.annotations.Nullable String layoutId,
            @org.jetbrains.annotations.Nullable List<String> tags,
            @org.jetbrains.annotations.Nullable Boolean directToCloud,
            @org.jetbrains.annotations.Nullable Sort sort,
            @org.jetbrains.annotations.NotNull Continuation<? super PagedResponse<Camera>> continuation
    );

    /**
     * Takes the same CameraCreateBody that CameraApi.createCamera posts, and likewise completes
     * with Unit.
     */
    Object createCamera(
            @org.jetbrains.annotations.NotNull CameraCreateBody cameraCreateBody,
            @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation
    );

    /**
     * Identifies the camera by id and applies the given CameraUpdateFields; completion carries
     * only Unit.
     */
    Object updateCamera(
            @org.jetbrains.annotations.NotNull String cameraId,
            @org.jetbrains.annotations.NotNull CameraUpdateFields cameraUpdateFields,
            @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation
    );

    /**
     * Suspends and completes with a list of Camera derived from the given non-null list; the
     * signature fixes no size relation between the two lists.
     */
    Object resolveCameras(
            @org.jetbrains.annotations.NotNull List<Camera> cameras,
            @org.jetbrains.annotations.NotNull Continuation<? super List<Camera>> continuation
    );

    /**
     * Both the camera id and its bridge id are required non-null arguments.
     */
    Object deleteCamera(
            @org.jetbrains.annotations.NotNull String cameraId,
            @org.jetbrains.annotations.NotNull String bridgeId,
            @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation
    );

    public static final class CameraDataApiDefaults {
        /**
         * Bits map in order: 1 include, 2 pageSize, 4 pageToken, 8 bridgeId, 16 query, 32 ids, 64
         * layoutId, 128 tags, 256 directToCloud, 512 sort. Only pageSize gets a non-null default,
         * a boxed 20, and a null pageSize passed without bit 2 stays null. Example: mask 1023
         * defaults every argument, giving no include, 20 per page and all filters null.
         */
        public static Object getCameras$default(CameraDataApi cameraDataApi, List include, Integer pageSize, String pageToken, String bridgeId, String query, List ids, String layoutId, List tags, Boolean directToCloud, Sort sort, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCameras");
            }
            if ((mask & 1) != 0) {
                include = null;
            }
            if ((mask & 2) != 0) {
                pageSize = Integer.valueOf(20);
            }
            if ((mask & 4) != 0) {
                pageToken = null;
            }
            if ((mask & 8) != 0) {
                bridgeId = null;
            }
            if ((mask & 16) != 0) {
                query = null;
            }
            if ((mask & 32) != 0) {
                ids = null;
            }
            if ((mask & 64) != 0) {
                layoutId = null;
            }
            if ((mask & 128) != 0) {
                tags = null;
            }
            if ((mask & 256) != 0) {
                directToCloud = null;
            }
            if ((mask & 512) != 0) {
                sort = null;
            }
            return cameraDataApi.getCameras(
                    include,
                    pageSize,
                    pageToken,
                    bridgeId,
                    query,
                    ids,
                    layoutId,
                    tags,
                    directToCloud,
                    sort,
                    continuation
            );
        }
        /**
         * Bits map in order: 1 include, 2 pageSize (20), 4 bridgeId, 8 query, 16 layoutV3, 32 tag,
         * 64 directToCloud, 128 sort; mask 255 defaults every argument, giving 20-item pages with
         * every other argument null.
         */
        public static Flow getCamerasPaging$default(CameraDataApi cameraDataApi, List include, int pageSize, String bridgeId, String query, LayoutV3 layoutV3, Tag tag, Boolean directToCloud, Sort sort, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCamerasPaging");
            }
            if ((mask & 1) != 0) {
                include = null;
            }
            if ((mask & 2) != 0) {
                pageSize = 20;
            }
            if ((mask & 4) != 0) {
                bridgeId = null;
            }
            if ((mask & 8) != 0) {
                query = null;
            }
            if ((mask & 16) != 0) {
                layoutV3 = null;
            }
            if ((mask & 32) != 0) {
                tag = null;
            }
            if ((mask & 64) != 0) {
                directToCloud = null;
            }
            if ((mask & 128) != 0) {
                sort = null;
            }
            return cameraDataApi.getCamerasPaging(
                    include,
                    pageSize,
                    bridgeId,
                    query,
                    layoutV3,
                    tag,
                    directToCloud,
                    sort
            );
        }
        /**
         * Uses the same bit mapping as getCamerasPaging$default, so the two must change together
         * for a flow and a source built from the same mask to get the same arguments.
         */
        public static CameraPagingSource getCamerasPagingSource$default(CameraDataApi cameraDataApi, List include, int pageSize, String bridgeId, String query, LayoutV3 layoutV3, Tag tag, Boolean directToCloud, Sort sort, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getCamerasPagingSource");
            }
            if ((mask & 1) != 0) {
                include = null;
            }
            if ((mask & 2) != 0) {
                pageSize = 20;
            }
            if ((mask & 4) != 0) {
                bridgeId = null;
            }
            if ((mask & 8) != 0) {
                query = null;
            }
            if ((mask & 16) != 0) {
                layoutV3 = null;
            }
            if ((mask & 32) != 0) {
                tag = null;
            }
            if ((mask & 64) != 0) {
                directToCloud = null;
            }
            if ((mask & 128) != 0) {
                sort = null;
            }
            return cameraDataApi.getCamerasPagingSource(
                    include,
                    pageSize,
                    bridgeId,
                    query,
                    layoutV3,
                    tag,
                    directToCloud,
                    sort
            );
        }
    }
}
