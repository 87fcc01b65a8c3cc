package audiomodel

import audio.MediaType
import audio.TwoWayAudioType
import java.net.URI

/**
 * Where and how a two-way audio session runs: the signaling server, the device, the auth key sent
 * as a cookie, and the duplex mode. The media type sent to the server follows the mode unless one
 * is given.
 */
data class TwoWayAudioModel(
    val serverUri: URI,
    val deviceId: String,
    val authKey: String,
    val twoWayAudioType: TwoWayAudioType,
    val mediaType: MediaType = MediaType.entries.first { it.twoWayAudioType == twoWayAudioType }
)
