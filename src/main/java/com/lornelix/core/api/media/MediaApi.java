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

/**
 * Paths start with "/", so Retrofit resolves them against the host of the base URL and drops any
 * path the base URL carries.
 */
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

    /**
     * Suspend call: the Object return is either the page or a suspension marker, and the result
     * arrives through the continuation. Retrofit leaves a null pageToken or pageSize out of the
     * query, while coalesce is always sent.
     */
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
         * Bit 1 (deviceId) has no default and is not checked. Bits 2, 4, 8 and 16 null pageToken,
         * timestamp, timestamp__lte and timestamp__gte; bit 32 sets type to "preview". For
         * example, mask 34 (2|32) clears pageToken, uses "preview", and passes the three
         * timestamps through.
         */
        public static retrofit2.Call getRecordedImage(
                MediaApi mediaapi,
                String str,
                String nullable,
                String nullable2,
                String nullable3,
                String str4,
                String str5,
                int i2,
                Object obj
        ) {
            // A non-null marker means a super call, which is always rejected before any default is
            // applied.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRecordedImage");
            }
            if ((i2 & 2) != 0) {
                nullable = null;
            }
            if ((i2 & 4) != 0) {
                nullable2 = null;
            }
            if ((i2 & 8) != 0) {
                nullable3 = null;
            }
            if ((i2 & 16) != 0) {
                str4 = null;
            }
            if ((i2 & 32) != 0) {
                str5 = "preview";
            }
            return mediaapi.getRecordedImage(str, nullable, nullable2, nullable3, str4, str5);
        }


        public static retrofit2.Call getLiveImage(
                MediaApi mediaapi,
                String str,
                String str2,
                int i2,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLiveImage");
            }
            // Only bit 2 matters: it replaces type with "preview", and deviceId is always passed
            // as given.
            return mediaapi.getLiveImage(str, (i2 & 2) != 0 ? "preview" : str2);
        }

        /**
         * Bits 1 to 8 cover the four required strings and are never checked. Mask 448 (64|128|256)
         * sends coalesce=true, type "main" and mediaType "video".
         */
        public static Object getVideos(
                MediaApi mediaapi,
                String str,
                String str2,
                String str3,
                String str4,
                String nullable,
                Integer nullable2,
                boolean z2,
                String str5,
                String str6,
                Continuation<? super PagedResponse<Media>> continuation2,
                int i2,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVideos");
            }
            if ((i2 & 16) != 0) {
                nullable = null;
            }
            if ((i2 & 32) != 0) {
                nullable2 = null;
            }
            if ((i2 & 64) != 0) {
                z2 = true;
            }
            if ((i2 & 128) != 0) {
                str5 = "main";
            }
            if ((i2 & 256) != 0) {
                str6 = "video";
            }
            return mediaapi.getVideos(
                    str,
                    str2,
                    str3,
                    str4,
                    nullable,
                    nullable2,
                    z2,
                    str5,
                    str6,
                    continuation2
            );
        }
    }
}
