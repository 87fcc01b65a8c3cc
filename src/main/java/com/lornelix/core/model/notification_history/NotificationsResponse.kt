/*
 * One page of notification results, with nullable next and previous page tokens and a total size.
 */
package com.lornelix.core.model.notification_history

data class NotificationsResponse(
    val nextPageToken: String?,
    val prevPageToken: String?,
    val totalSize: Int,
    val results: List<Notification>,
)
