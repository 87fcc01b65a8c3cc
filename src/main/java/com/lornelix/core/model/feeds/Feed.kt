package com.lornelix.core.model.feeds

import android.os.Parcelable
import audio.MediaType
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A stream a device offers, as the feeds API returns it. Each URL is present only when its
 * [Include] was asked for.
 */
@Parcelize
data class Feed(
    val id: String? = null,
    val deviceId: String? = null,
    val type: Type? = null,
    val mediaType: MediaType? = null,
    val multipartUrl: String? = null,
    val rtspsUrl: String? = null,
    val localRtspUrl: String? = null,
    val webRtcUrl: String? = null,
) : Parcelable {

    enum class Type(val apiValue: String) {
        @SerializedName("main")
        MAIN("main"),

        @SerializedName("preview")
        PREVIEW("preview"),
    }

    /**
     * Which URL the response should carry; apiValue is the name of that field.
     */
    enum class Include(val apiValue: String) {
        MULTI_PART("multipartUrl"),
        RTSPS("rtspsUrl"),
        LOCAL_RTSP("localRtspUrl"),
        WEB_RTC("webRtcUrl"),
    }
}
