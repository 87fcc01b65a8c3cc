package audio

/**
 * How a camera talks back: one side at a time, or both at once. value names it to the signaling
 * service.
 */
enum class TwoWayAudioType(val value: String) {
    HALF_DUPLEX("halfDuplex"),
    FULL_DUPLEX("fullDuplex"),
}
