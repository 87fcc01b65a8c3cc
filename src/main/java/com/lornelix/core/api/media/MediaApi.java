/*
 * Declares Retrofit endpoints under /api/v3.0/media for a device's live and recorded images and
 * its media list, with static helpers that fill in omitted arguments. The two image methods return
 * an unexecuted Call whose body is the raw bytes of the .jpeg resource, so the caller decides when
 * to run it and must close the body. getVideos takes a Continuation and yields a parsed
 * PagedResponse of Media. Each helper rejects a non-null trailing object, swaps in defaults for
 * set mask bits, then makes one interface call.
 */
package com.lornelix.core.api.media;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.history_browser.Media;
import com.lornelix.core.network.v3.interceptors.ApiFunction;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MediaApi {

    @ApiFunction
    @GET("/api/v3.0/media/liveImage.jpeg")
    @NotNull
    retrofit2.Call<ResponseBody> getLiveImage(
            @Query("deviceId") @NotNull String deviceId,
            @Query("type") @NotNull String type
    );

    @GET("/api/v3.0/media/recordedImage.jpeg")
    @NotNull
    retrofit2.Call<ResponseBody> getRecordedImage(
            @Query(value = "deviceId") @NotNull String deviceId,
            @Query("pageToken") @Nullable String pageToken,
            @Query("timestamp") @Nullable String timestamp,
            @Query("timestamp__lte") @Nullable String timestampLte,
            @Query("timestamp__gte") @Nullable String timestampGte,
            @Query("type") @NotNull String type
    );

    @GET("/api/v3.0/media")
    Object getVideos(
            @Query("deviceId") @NotNull String deviceId,
            @Query("startTimestamp__gte") @NotNull String startTimestampGte,
            @Query("endTimestamp__lte") @NotNull String endTimestampLte,
            @Query("include") @NotNull String include,
            @Query("pageToken") @Nullable String pageToken,
            @Query("pageSize") @Nullable Integer pageSize,
            @Query("coalesce") boolean coalesce,
            @Query("type") @NotNull String type,
            @Query("mediaType") @NotNull String mediaType,
            @NotNull Continuation<? super PagedResponse<Media>> continuation
    );

    // Each set bit of the mask marks an omitted argument that takes its default value.
    static final class MediaApiDefaults {

        /**
         * Bit 1 stands for deviceId, which has no default and is never checked. Bits 2 to 16 null
         * the four optional filters, and bit 32 sets type to "preview". For example, mask 36 (4 +
         * 32) drops timestamp and sends type "preview", leaving pageToken and both bounds as
         * given.
         */
        public static retrofit2.Call getRecordedImage(
                MediaApi mediaApi,
                String deviceId,
                String pageToken,
                String timestamp,
                String timestampLte,
                String timestampGte,
                String type,
                int mask,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRecordedImage");
            }
            if ((mask & 2) != 0) {
                pageToken = null;
            }
            if ((mask & 4) != 0) {
                timestamp = null;
            }
            if ((mask & 8) != 0) {
                timestampLte = null;
            }
            if ((mask & 16) != 0) {
                timestampGte = null;
            }
            if ((mask & 32) != 0) {
                type = "preview";
            }
            return mediaApi.getRecordedImage(deviceId, pageToken, timestamp, timestampLte, timestampGte, type);
        }


        /**
         * Only bit 2 is read, and it replaces type with "preview"; deviceId (bit 1) always passes
         * through unchanged.
         */
        public static retrofit2.Call getLiveImage(
                MediaApi mediaApi,
                String deviceId,
                String type,
                int mask,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLiveImage");
            }
            return mediaApi.getLiveImage(deviceId, (mask & 2) != 0 ? "preview" : type);
        }

        /**
         * Bits 1 to 8 belong to the four required arguments and are never read. Bit 64 forces
         * coalesce to true, so an omitted coalesce is sent as true. For example, mask 48 nulls
         * pageToken and pageSize, so neither appears in the query.
         */
        public static Object getVideos(
                MediaApi mediaApi,
                String deviceId,
                String startTimestampGte,
                String endTimestampLte,
                String include,
                String pageToken,
                Integer pageSize,
                boolean coalesce,
                String type,
                String mediaType,
                Continuation<? super PagedResponse<Media>> continuation,
                int mask,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVideos");
            }
            if ((mask & 16) != 0) {
                pageToken = null;
            }
            if ((mask & 32) != 0) {
                pageSize = null;
            }
            if ((mask & 64) != 0) {
                coalesce = true;
            }
            if ((mask & 128) != 0) {
                type = "main";
            }
            if ((mask & 256) != 0) {
                mediaType = "video";
            }
            return mediaApi.getVideos(
                    deviceId,
                    startTimestampGte,
                    endTimestampLte,
                    include,
                    pageToken,
                    pageSize,
                    coalesce,
                    type,
                    mediaType,
                    continuation
            );
        }
    }
}
