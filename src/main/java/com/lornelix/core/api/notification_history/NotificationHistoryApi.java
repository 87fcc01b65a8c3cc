/*
 * Declares Retrofit endpoints for reading and updating notifications under
 * /api/v3.0/notifications, with a nested helper that nulls omitted filters before calling
 * getNotifications. The two PATCH methods return Response<ResponseBody>, so the caller receives
 * the status code and raw body instead of a parsed object and must check success itself.
 * getNotifications returns a parsed NotificationsResponse. All three take a Continuation as their
 * last parameter.
 */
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

public interface NotificationHistoryApi {

    /**
     * The id fills the {id} path segment. Retrofit URL-encodes it, because the annotation leaves
     * encoded at its default of false.
     */
    @PATCH("/api/v3.0/notifications/{id}")
    Object updateNotification(
            @Path("id") @NotNull String notificationId,
            @Body @NotNull UpdateNotificationRequest updateNotificationRequest,
            @NotNull Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * Sends the same request body type as updateNotification but with no id in the path, so which
     * notifications change is left to the body. ":bulkUpdate" is literal text in the path, not a
     * placeholder.
     */
    @PATCH("/api/v3.0/notifications:bulkUpdate")
    Object bulkUpdateNotifications(
            @Body @NotNull UpdateNotificationRequest updateNotificationRequest,
            @NotNull Continuation<? super Response<ResponseBody>> continuation
    );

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
         * Bits follow parameter order, from 1 for timestampGte up to 4096 for pageToken, and every
         * default is null, so this helper only ever clears values. For example, mask 3 clears both
         * time bounds, and mask 6144 (2048 + 4096) clears pageSize and pageToken. The continuation
         * has no bit.
         */
        public static Object getNotifications(
                NotificationHistoryApi notificationHistoryApi,
                DateTime timestampGte,
                DateTime timestampLte,
                String alertId,
                String alertType,
                String actorId,
                String actorType,
                String actorAccountId,
                String category,
                String userId,
                String sort,
                Boolean read,
                Integer pageSize,
                String pageToken,
                Continuation<? super NotificationsResponse> continuation,
                int mask,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNotifications");
            }
            if ((mask & 1) != 0) {
                timestampGte = null;
            }
            if ((mask & 2) != 0) {
                timestampLte = null;
            }
            if ((mask & 4) != 0) {
                alertId = null;
            }
            if ((mask & 8) != 0) {
                alertType = null;
            }
            if ((mask & 16) != 0) {
                actorId = null;
            }
            if ((mask & 32) != 0) {
                actorType = null;
            }
            if ((mask & 64) != 0) {
                actorAccountId = null;
            }
            if ((mask & 128) != 0) {
                category = null;
            }
            if ((mask & 256) != 0) {
                userId = null;
            }
            if ((mask & 512) != 0) {
                sort = null;
            }
            if ((mask & 1024) != 0) {
                read = null;
            }
            if ((mask & 2048) != 0) {
                pageSize = null;
            }
            if ((mask & 4096) != 0) {
                pageToken = null;
            }
            return notificationHistoryApi.getNotifications(
                    timestampGte,
                    timestampLte,
                    alertId,
                    alertType,
                    actorId,
                    actorType,
                    actorAccountId,
                    category,
                    userId,
                    sort,
                    read,
                    pageSize,
                    pageToken,
                    continuation
            );
        }
    }

}
