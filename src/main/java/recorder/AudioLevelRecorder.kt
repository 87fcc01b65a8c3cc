package recorder

/**
 * Reads the microphone while started and tells how loud it is.
 */
interface AudioLevelRecorder {
    fun start()
    fun stop()
    fun isRecording(): Boolean

    /**
     * The level of the last buffer read, from 0.0 (silence) to 1.0 (full scale).
     */
    fun currentLevel(): Double
}
