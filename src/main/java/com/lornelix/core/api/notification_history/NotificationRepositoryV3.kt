/*
 * Serves notification history from NotificationHistoryApi. getNotificationsPaging builds a Pager
 * whose factory creates a new NotificationPagingSource for each generation, and that source calls
 * back into getNotifications on this same object for every page. The read-state setters wrap the
 * flag in UpdateNotificationRequest, for one notification or for all of them, and return the raw
 * Retrofit response.
 */
package com.lornelix.core.api.notification_history

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.model.notification_history.Notification
import com.lornelix.core.model.notification_history.NotificationCategory
import com.lornelix.core.model.notification_history.NotificationFilters
import com.lornelix.core.model.notification_history.NotificationsResponse
import com.lornelix.core.model.notification_history.UpdateNotificationRequest
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import retrofit2.Response

class NotificationRepositoryV3(
    private val api: NotificationHistoryApi,
) : NotificationPagingApi {
    /**
     * The Paging config uses the same pageSize that the source compares page lengths against to
     * decide whether another page follows.
     */
    override fun getNotificationsPaging(
        category: NotificationCategory?,
        filters: NotificationFilters,
        pageSize: Int,
    ): Flow<PagingData<Notification>> =
        Pager(
            config =
                PagingConfig(
                    pageSize = pageSize,
                ),
            pagingSourceFactory = {
                NotificationPagingSource(
                    repository = this@NotificationRepositoryV3,
                    category = category,
                    filters = filters,
                    pageSize = pageSize,
                )
            },
        ).flow

    override suspend fun setNotificationRead(
        id: String,
        read: Boolean,
    ): Response<ResponseBody> =
        api.updateNotification(
            id,
            UpdateNotificationRequest(read),
        )

    override suspend fun setAllNotificationsRead(read: Boolean): Response<ResponseBody> =
        api.bulkUpdateNotifications(
            UpdateNotificationRequest(read),
        )

    /**
     * Only the category value, sort value, unread flag, page size and page token reach the API.
     * Every other positional argument is sent as null.
     */
    override suspend fun getNotifications(
        category: NotificationCategory?,
        filters: NotificationFilters,
        cursor: String?,
        pageSize: Int,
        pageToken: String?,
    ): NotificationsResponse =
        api.getNotifications(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            category?.value,
            null,
            filters.sort.value,
                if (filters.onlyUnread) {
                    // With onlyUnread set, false goes in this argument; otherwise null is sent.
                    false
                } else {
                    null
                },
            pageSize,
            pageToken,
        )
}
