/*
 * Parcelable filter settings for the notification history; by default the sort is descending and
 * onlyUnread is off.
 */
package com.lornelix.core.model.notification_history

import android.os.Parcelable
import com.lornelix.core.model.Sort
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationFilters(
    val sort: Sort = Sort.DESCENDING,
    val onlyUnread: Boolean = false
) : Parcelable
