package com.lornelix.talkdown.audio

/**
 * Measures the microphone level while running.
 */
interface AudioLevelMeter {
    fun start()
    fun stop()
    fun isRunning(): Boolean

    /**
     * The level of the latest samples, from 0.0 (silence) to 1.0 (full scale).
     */
    fun currentLevel(): Double
}
