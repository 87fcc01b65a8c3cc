package com.lornelix.core.model.notification_history

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.lornelix.hanwha.android.R

/**
 * Category of a notification; value is what the API sends and takes as the "category" query.
 * Only categories that lead to a camera have a go-to string, and only those show a preview.
 */
enum class NotificationCategory(
    val value: String,
    @StringRes val goToStringRes: Int?,
    val showPreviewFor: Boolean
) {
    @SerializedName("video")
    VIDEO("video", R.string.GoToHistoryBrowser, true),

    @SerializedName("health")
    HEALTH("health", R.string.GoToHistoryBrowser, true),
}
