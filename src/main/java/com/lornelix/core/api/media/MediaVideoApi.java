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

/**
 * Non-Retrofit counterpart of the media calls; each method suspends and returns Object, with the
 * value delivered through its continuation.
 */
public interface MediaVideoApi {

    Object getRecordedPreview(
            @NotNull String str,
            @Nullable String str2,
            @Nullable DateTime dateTime,
            @Nullable DateTime dateTime2,
            @Nullable DateTime dateTime3,
            @NotNull Continuation<? super Preview> continuation2
    ) throws IOException;

    Object getLivePreview(
            @NotNull String str,
            @NotNull Continuation<? super Preview> continuation2
    ) throws IOException;

    /**
     * The result is wrapped in kotlin.Result, so a failure can come back as a value instead of
     * only as a thrown exception.
     */
    Object getMediaVideoList(
            @NotNull String str,
            @NotNull DateTime dateTime,
            @NotNull DateTime dateTime2,
            @NotNull List<? extends Media.Include> list,
            @Nullable String str2,
            @Nullable Integer num,
            @NotNull Continuation<? super Result<PagedResponse<Media>>> continuation2
    );

    // Each set bit of the mask marks an omitted argument that takes its default value.
    static final class MediaVideoApiDefaults {

        /**
         * Only bits 16 and 32 are honoured, nulling the page token and page size; the required id,
         * time range and include list always pass through unchanged.
         */
        public static Object getMediaVideoList(
                MediaVideoApi mediaVideoApi,
                String str,
                DateTime dateTime,
                DateTime dateTime2,
                List list,
                String nullable,
                Integer nullable2,
                Continuation<? super Result<PagedResponse<Media>>> continuation2,
                int i2,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMediaVideoList-bMdYcbs");
            }
            if ((i2 & 16) != 0) {
                nullable = null;
            }
            if ((i2 & 32) != 0) {
                nullable2 = null;
            }
            return mediaVideoApi.getMediaVideoList(
                    str,
                    dateTime,
                    dateTime2,
                    list,
                    nullable,
                    nullable2,
                    continuation2
            );
        }


        /**
         * Bits 2, 4, 8 and 16 null the four optional arguments in order; str has no default, and
         * every default is null.
         */
        public static Object getRecordedPreview(
                MediaVideoApi mediaVideoApi,
                String str,
                String nullable,
                DateTime nullable2,
                DateTime nullable3,
                DateTime nullable4,
                Continuation<? super Preview> continuation2,
                int i2,
                Object obj
        ) throws IOException {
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
                nullable4 = null;
            }
            return mediaVideoApi.getRecordedPreview(
                    str,
                    nullable,
                    nullable2,
                    nullable3,
                    nullable4,
                    continuation2
            );
        }
    }
}
