package com.lornelix.core.model.notification_history

import destinations.Destination.CameraItem
import navigation.navigate
import app.ui.DateTimeUtil

/**
 * Only VIDEO and HEALTH notifications open the camera; other categories do nothing.
 */
fun Notification.navigateByCategory() {
    when (category) {
        NotificationCategory.VIDEO -> {
            CameraItem(
                actorId,
                timestamp = DateTimeUtil.formatCompact(timestamp),
                hasRangeAvailable = true
            ).navigate()
        }

        NotificationCategory.HEALTH -> {
            // The snapshot option is offered only when the notification carries an image link.
            CameraItem(
                actorId,
                timestamp = DateTimeUtil.formatCompact(timestamp),
                hasSnapshotAvailable = data.links?.image != null
            ).navigate()
        }

        else -> {}
    }
}
