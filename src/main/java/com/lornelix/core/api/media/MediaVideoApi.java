/*
 * Declares a media interface that works with Joda DateTime values and a list of Media.Include
 * rather than strings, and delivers a Preview or a Result-wrapped page through a Continuation. The
 * nested helpers fill omitted arguments by bit mask, reject a non-null trailing object with
 * UnsupportedOperationException, and then make a single interface call.
 */
package com.lornelix.core.api.media;

import com.lornelix.core.model.PagedResponse;
import com.lornelix.core.model.device.Preview;
import com.lornelix.core.model.history_browser.Media;

import java.io.IOException;
import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import org.joda.time.DateTime;

public interface MediaVideoApi {

    /**
     * All three time arguments are nullable. Like getLivePreview, this method declares
     * IOException, which a Java caller must catch or rethrow.
     */
    Object getRecordedPreview(
            @NotNull String deviceId,
            @Nullable String pageToken,
            @Nullable DateTime startTimeUtc,
            @Nullable DateTime endTimeUtc,
            @Nullable DateTime previewTimestampUtc,
            @NotNull Continuation<? super Preview> continuation
    ) throws IOException;

    Object getLivePreview(
            @NotNull String deviceId,
            @NotNull Continuation<? super Preview> continuation
    ) throws IOException;

    /**
     * Unlike the two preview methods, this one declares no IOException. The page arrives wrapped
     * in kotlin.Result, so the caller checks success or failure on that value.
     */
    Object getMediaVideoList(
            @NotNull String deviceId,
            @NotNull DateTime startTimeUtc,
            @NotNull DateTime endTimeUtc,
            @NotNull List<? extends Media.Include> includes,
            @Nullable String pageToken,
            @Nullable Integer limit,
            @NotNull Continuation<? super Result<PagedResponse<Media>>> continuation
    );

    // Each set bit of the mask marks an omitted argument that takes its default value.
    static final class MediaVideoApiDefaults {

        /**
         * The four leading arguments (bits 1, 2, 4 and 8) have no defaults. Bit 16 nulls pageToken
         * and bit 32 nulls limit, so mask 48 asks for a page with neither a token nor a limit.
         */
        public static Object getMediaVideoList(
                MediaVideoApi mediaVideoApi,
                String deviceId,
                DateTime startTimeUtc,
                DateTime endTimeUtc,
                List includes,
                String pageToken,
                Integer limit,
                Continuation<? super Result<PagedResponse<Media>>> continuation,
                int mask,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMediaVideoList-bMdYcbs");
            }
            if ((mask & 16) != 0) {
                pageToken = null;
            }
            if ((mask & 32) != 0) {
                limit = null;
            }
            return mediaVideoApi.getMediaVideoList(
                    deviceId,
                    startTimeUtc,
                    endTimeUtc,
                    includes,
                    pageToken,
                    limit,
                    continuation
            );
        }


        /**
         * Bits 2, 4, 8 and 16 null the four optional arguments in order; deviceId has no default, and
         * every default is null.
         */
        public static Object getRecordedPreview(
                MediaVideoApi mediaVideoApi,
                String deviceId,
                String pageToken,
                DateTime startTimeUtc,
                DateTime endTimeUtc,
                DateTime previewTimestampUtc,
                Continuation<? super Preview> continuation,
                int mask,
                Object obj
        ) throws IOException {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRecordedImage");
            }
            if ((mask & 2) != 0) {
                pageToken = null;
            }
            if ((mask & 4) != 0) {
                startTimeUtc = null;
            }
            if ((mask & 8) != 0) {
                endTimeUtc = null;
            }
            if ((mask & 16) != 0) {
                previewTimestampUtc = null;
            }
            // The continuation passes through unchanged. An IOException from the interface call
            // propagates to the caller, which is why this helper also declares it.
            return mediaVideoApi.getRecordedPreview(
                    deviceId,
                    pageToken,
                    startTimeUtc,
                    endTimeUtc,
                    previewTimestampUtc,
                    continuation
            );
        }
    }
}
