package audio

import com.google.gson.annotations.SerializedName

/**
 * Media of a feed as the feeds API names it; value is sent to the signaling service. Only the
 * talk-capable media have a two-way audio type.
 */
enum class MediaType(val value: String, val twoWayAudioType: TwoWayAudioType? = null) {
    @SerializedName("video")
    VIDEO("video"),

    @SerializedName("audio")
    AUDIO("audio"),

    @SerializedName("halfDuplex")
    HALF_DUPLEX("halfDuplex", TwoWayAudioType.HALF_DUPLEX),

    @SerializedName("fullDuplex")
    FULL_DUPLEX("fullDuplex", TwoWayAudioType.FULL_DUPLEX),
}
