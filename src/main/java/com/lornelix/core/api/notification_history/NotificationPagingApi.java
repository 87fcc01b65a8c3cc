/*
 * Declares a notification interface above the HTTP layer. It marks one or all notifications read,
 * fetches a single page of notifications, and exposes a Flow of PagingData for a paged list. The
 * nested helpers fill omitted arguments. The helper for getNotifications reads the current user
 * from SessionManager at call time, so its result depends on who is signed in when it runs.
 */
package com.lornelix.core.api.notification_history;

import androidx.paging.PagingData;

import com.lornelix.core.data_manager.SessionManager;
import com.lornelix.core.model.notification_history.Notification;
import com.lornelix.core.model.notification_history.NotificationCategory;
import com.lornelix.core.model.notification_history.NotificationFilters;
import com.lornelix.core.model.notification_history.NotificationsResponse;
import com.lornelix.core.model.user.User;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface NotificationPagingApi {

    /**
     * read is a primitive boolean, so the caller always states the target value; the same method
     * both sets and clears the flag.
     */
    Object setNotificationRead(
            @NotNull String id,
            boolean read,
            @NotNull Continuation<? super Response<ResponseBody>> continuation
    );

    Object setAllNotificationsRead(
            boolean read,
            @NotNull Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * userId carries the user id, which the default path fills from the session.
     */
    Object getNotifications(
            @Nullable NotificationCategory notificationCategory,
            @NotNull NotificationFilters notificationFilters,
            @Nullable String userId,
            int pageSize,
            @Nullable String pageToken,
            @NotNull Continuation<? super NotificationsResponse> continuation
    );

    /**
     * Takes no pageToken and no continuation; the paging position is kept by the returned
     * PagingData rather than passed in.
     */
    @NotNull
    Flow<PagingData<Notification>> getNotificationsPaging(
            @Nullable NotificationCategory notificationCategory,
            @NotNull NotificationFilters notificationFilters,
            int pageSize
    );

    // Each set bit of the mask marks an omitted argument that takes its default value.
    static final class NotificationPagingApiDefaults {

        /**
         * Bit 1 (category) has no default, so a null category passes through as given. Bit 2
         * supplies a new default-constructed NotificationFilters, and bit 4 sets pageSize to 100.
         * Mask 6 therefore yields default filters with pages of 100.
         */
        public static Flow getNotificationsPaging(
                NotificationPagingApi notificationPagingApi,
                NotificationCategory notificationCategory,
                NotificationFilters notificationFilters,
                int pageSize,
                int mask,
                Object obj
        ) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNotificationsPaging");
            }
            if ((mask & 2) != 0) {
                notificationFilters = new NotificationFilters();
            }
            if ((mask & 4) != 0) {
                pageSize = 100;
            }
            return notificationPagingApi.getNotificationsPaging(
                    notificationCategory,
                    notificationFilters,
                    pageSize
            );
        }

        public static Object getNotifications(
                NotificationPagingApi notificationPagingApi,
                NotificationCategory notificationCategory,
                NotificationFilters notificationFilters,
                String userId,
                int pageSize,
                String pageToken,
                Continuation<? super NotificationsResponse> continuation,
                int mask,
                Object obj
        ) {
            String id;
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNotifications");
            }
            if ((mask & 2) != 0) {
                notificationFilters = new NotificationFilters();
            }
            // The session is read only when bit 4 is set. With no signed-in user the id becomes
            // null and is passed on as null, rather than failing here.
            if ((mask & 4) != 0) {
                User user = SessionManager.INSTANCE.getUser();
                id = user == null ? null : user.getId();
            } else {
                id = userId;
            }
            // This is the same page size default of 100 as in getNotificationsPaging. Bits 8 and
            // 16 come after userId because the bits follow parameter order.
            if ((mask & 8) != 0) {
                pageSize = 100;
            }
            if ((mask & 16) != 0) {
                pageToken = null;
            }
            return notificationPagingApi.getNotifications(
                    notificationCategory,
                    notificationFilters,
                    id,
                    pageSize,
                    pageToken,
                    continuation
            );
        }
    }

}
