/*
 * Passes each AudioLevelMeter call straight to an AudioLevelRecorder, a new AudioLevelRecorderImpl
 * unless the caller supplies another recorder.
 */
package com.lornelix.talkdown.audio

import recorder.AudioLevelRecorder
import recorder.AudioLevelRecorderImpl

/**
 * Reads the microphone through the two-way audio level recorder.
 */
class DefaultAudioLevelMeter(
    private val recorder: AudioLevelRecorder = AudioLevelRecorderImpl()
) : AudioLevelMeter {
    override fun start() = recorder.start()
    override fun stop() = recorder.stop()
    override fun isRunning(): Boolean = recorder.isRecording()
    override fun currentLevel(): Double = recorder.currentLevel()
}
