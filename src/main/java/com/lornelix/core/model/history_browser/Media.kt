package com.lornelix.core.model.history_browser

import android.os.Parcelable
import hp.d_2
import ji.c_2

@d_2
data class Media(
    val deviceId: String,
    @c_2("startTimestamp")
    val startTimestamp: String,
    @c_2("endTimestamp")
    val endTimestamp: String,
    @c_2("mp4Url")
    val mp4Url: String? = null
) : Parcelable {
    /**
     * apiValue, not the constant's name, is the string used: MP4 becomes "mp4url".
     */
    enum class Include(val apiValue: String) {
        MP4("mp4url")
    }
}
