/*
 * Exposes paged notification history and read-status writes to the UI, backed by a
 * NotificationPagingApi repository. getPagingData caches the paging flow in viewModelScope so
 * collectors share loaded pages, while updateNotificationStatus launches a repository write on the
 * IO dispatcher in the same scope, so both end when the view model is cleared.
 */
package com.lornelix.core.ui.notification_history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.api.notification_history.NotificationHistoryApi
import com.lornelix.core.api.notification_history.NotificationPagingApi
import com.lornelix.core.api.notification_history.NotificationRepositoryV3
import com.lornelix.core.model.notification_history.Notification
import com.lornelix.core.model.notification_history.NotificationCategory
import com.lornelix.core.model.notification_history.NotificationFilters
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Both parameters have defaults, so the view model can be built with no arguments; a passed
 * repository replaces the one built from api.
 */
class NotificationCategoryViewModel(
    api: NotificationHistoryApi = ApiClient.retrofit.create(NotificationHistoryApi::class.java),
    val repository: NotificationPagingApi = NotificationRepositoryV3(
        api
    )
) : ViewModel() {
    /**
     * Null until the first getPagingData call, then holds the cached flow for the view model's
     * lifetime.
     */
    private var pagingFlow: Flow<PagingData<Notification>>? = null
    fun getPagingData(
        category: NotificationCategory?,
        filters: NotificationFilters
    ): Flow<PagingData<Notification>> {
        // Only the first call builds and caches the flow. Later calls return it even if the
        // category or filters differ, so new values need a new view model.
        // 100 is the page size NotificationPagingApi defaults to.
        return pagingFlow ?: repository.getNotificationsPaging(category, filters, 100)
            .cachedIn(viewModelScope)
            .also {
                pagingFlow = it
            }
    }

    /**
     * Returns the launched Job so callers can wait for or cancel it; errors are only printed, so
     * the Job gives no sign of a failed write.
     */
    fun updateNotificationStatus(id: String, read: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
        try {
            repository.setNotificationRead(id, read)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
