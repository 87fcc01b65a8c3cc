/*
 * Holds one notification history entry as a Parcelable data class and opens a camera screen for it
 * according to its category. navigateByCategory builds a CameraItem from actorId and the compactly
 * formatted timestamp, then navigates to it.
 */
package com.lornelix.core.model.notification_history

import kotlinx.parcelize.Parcelize

import android.os.Parcelable

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.camera.state.CameraListItem.CameraItem
import navigation.navigate
import app.ui.DateTimeUtil

@Parcelize
data class Notification(
    val id: String,
    val timestamp: DateTime,
    val alertId: String?,
    val alertType: String,
    val actorId: String,
    val actorName: String,
    val actorType: String,
    val userId: String,
    val accountId: String,
    var read: Boolean,
    val category: NotificationCategory,
    val description: String,
    val data: NotificationData
) : Parcelable {
    /**
     * Gives the same instant as timestamp in the device's default zone. It is computed on each
     * read and, being outside the primary constructor, is not parcelled.
     */
    val dateTime: DateTime
        get() = timestamp.withZone(DateTimeZone.getDefault())
}

fun Notification.navigateByCategory() {
    // VIDEO requests a range view. HEALTH offers a snapshot only when the data links carry an
    // image. Other categories do nothing.
    when (category) {
        NotificationCategory.VIDEO -> {
            CameraItem(
                actorId,
                timestamp = DateTimeUtil.formatCompact(timestamp),
                hasRangeAvailable = true
            ).navigate()
        }

        NotificationCategory.HEALTH -> {
            CameraItem(
                actorId,
                timestamp = DateTimeUtil.formatCompact(timestamp),
                hasSnapshotAvailable = data.links?.image != null
            ).navigate()
        }

        else -> {}
    }
}
