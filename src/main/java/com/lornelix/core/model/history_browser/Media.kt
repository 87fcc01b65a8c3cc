/*
 * Parcelable record of one device's clip: start and end timestamps as strings, plus an optional
 * MP4 URL.
 */
package com.lornelix.core.model.history_browser

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

@Parcelize
data class Media(
    val deviceId: String,
    @SerializedName("startTimestamp")
    val startTimestamp: String,
    @SerializedName("endTimestamp")
    val endTimestamp: String,
    @SerializedName("mp4Url")
    val mp4Url: String? = null
) : Parcelable {
    /**
     * Each option carries its string in apiValue.
     */
    enum class Include(val apiValue: String) {
        MP4("mp4url")
    }
}
