/*
 * Carries only the read flag to set on a notification.
 */
package com.lornelix.core.model.notification_history

data class UpdateNotificationRequest(
    val read: Boolean
)
