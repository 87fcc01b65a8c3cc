package com.lornelix.core.api.notification_history;

import com.lornelix.core.model.notification_history.NotificationsResponse;
import com.lornelix.core.model.notification_history.UpdateNotificationRequest;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import org.joda.time.DateTime;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.PATCH;

/**
 * The two update methods return the raw Response, so a non-2xx status reaches the caller as a
 * value instead of a thrown exception.
 */
public interface NotificationHistoryApi {

    @PATCH("/api/v3.0/notifications/{id}")
    Object updateNotification(
            @Path("id") @NotNull String notificationId,
            @Body @NotNull UpdateNotificationRequest updateNotificationRequest,
            @NotNull Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * The colon is part of the literal path, and the request names no notification id; the body
     * alone selects what is updated.
     */
    @PATCH("/api/v3.0/notifications:bulkUpdate")
    Object bulkUpdateNotifications(
            @Body @NotNull UpdateNotificationRequest updateNotificationRequest,
            @NotNull Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * Every filter is optional, and Retrofit leaves a null one out of the query, so a call with
     * all nulls sends only the unfiltered request.
     */
    @GET("/api/v3.0/notifications")
    Object getNotifications(
            @Query("timestamp__gte") @Nullable DateTime timestampGte,
            @Query("timestamp__lte") @Nullable DateTime timestampLte,
            @Query("alertId") @Nullable String alertId,
            @Query("alertType") @Nullable String alertType,
            @Query("actorId") @Nullable String actorId,
            @Query("actorType") @Nullable String actorType,
            @Query("actorAccountId") @Nullable String actorAccountId,
            @Query("category") @Nullable String category,
            @Query("userId") @Nullable String userId,
            @Query("sort") @Nullable String sort,
            @Query("read") @Nullable Boolean read,
            @Query("pageSize") @Nullable Integer pageSize,
            @Query("pageToken") @Nullable String pageToken,
            @NotNull Continuation<? super NotificationsResponse> continuation
    );



    // Each set bit of the mask marks an omitted argument that takes its default value.
    static final class NotificationHistoryApiDefaults {

        /**
         * The thirteen filters map to bits 1 through 4096 in parameter order, and every default is
         * null, so setting a bit has the same effect as passing null. Mask 6144 (2048|4096) drops
         * pageSize and pageToken.
         */
        public static Object getNotifications(
                NotificationHistoryApi notificationHistoryApi,
                DateTime nullable,
                DateTime nullable2,
                String nullable3,
                String nullable4,
                String nullable5,
                String nullable6,
                String nullable7,
                String nullable8,
                String str,
                String nullable11,
                Boolean nullable12,
                Integer nullable13,
                String nullable14,
                Continuation<? super NotificationsResponse> continuation2,
                int i2,
                Object obj
        ) {
            // Super calls are always rejected, whatever the mask holds.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNotifications");
            }
            if ((i2 & 1) != 0) {
                nullable = null;
            }
            if ((i2 & 2) != 0) {
                nullable2 = null;
            }
            if ((i2 & 4) != 0) {
                nullable3 = null;
            }
            if ((i2 & 8) != 0) {
                nullable4 = null;
            }
            if ((i2 & 16) != 0) {
                nullable5 = null;
            }
            if ((i2 & 32) != 0) {
                nullable6 = null;
            }
            if ((i2 & 64) != 0) {
                nullable7 = null;
            }
            if ((i2 & 128) != 0) {
                nullable8 = null;
            }
            if ((i2 & 256) != 0) {
                str = null;
            }
            if ((i2 & 512) != 0) {
                nullable11 = null;
            }
            if ((i2 & 1024) != 0) {
                nullable12 = null;
            }
            if ((i2 & 2048) != 0) {
                nullable13 = null;
            }
            if ((i2 & 4096) != 0) {
                nullable14 = null;
            }
            return notificationHistoryApi.getNotifications(
                    nullable,
                    nullable2,
                    nullable3,
                    nullable4,
                    nullable5,
                    nullable6,
                    nullable7,
                    nullable8,
                    str,
                    nullable11,
                    nullable12,
                    nullable13,
                    nullable14,
                    continuation2
            );
        }
    }

}
