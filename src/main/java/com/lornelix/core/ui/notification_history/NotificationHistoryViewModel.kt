/*
 * Holds the notification history screen's filter selection in filters and offers markAll, which
 * marks every notification read or unread through the repository. By default the repository wraps
 * an api built from the shared Retrofit client.
 */
package com.lornelix.core.ui.notification_history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.api.notification_history.NotificationHistoryApi
import com.lornelix.core.api.notification_history.NotificationRepositoryV3
import com.lornelix.core.model.notification_history.NotificationFilters
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NotificationHistoryViewModel(
	api: NotificationHistoryApi = ApiClient.retrofit.create(NotificationHistoryApi::class.java),
	val repository: NotificationRepositoryV3 = NotificationRepositoryV3(api)
) : ViewModel() {

	var filters = NotificationFilters()

	/**
	 * Runs on the IO dispatcher in viewModelScope, so it is cancelled with the ViewModel. Failures
	 * are only printed, and the returned Job lets callers wait on it.
	 */
	fun markAll(read: Boolean): Job = viewModelScope.launch(Dispatchers.IO) {
		try {
			repository.setAllNotificationsRead(read)
		} catch (ex: Throwable) {
			ex.printStackTrace()
		}
	}
}
