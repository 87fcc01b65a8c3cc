package recorder

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import kotlin.math.sqrt

/**
 * Reads 16-bit mono PCM on its own thread and keeps the RMS level of the last buffer, as a
 * fraction of full scale. The caller holds the RECORD_AUDIO permission before start().
 */
class AudioLevelRecorderImpl : AudioLevelRecorder {

    @Volatile
    private var recording = false

    @Volatile
    private var level = 0.0

    private var thread: Thread? = null

    @SuppressLint("MissingPermission")
    override fun start() {
        if (recording) return
        val bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING)
        if (bufferSize <= 0) return
        val record = AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, CHANNEL, ENCODING, bufferSize)
        if (record.state != AudioRecord.STATE_INITIALIZED) {
            record.release()
            return
        }
        record.startRecording()
        recording = true
        thread = Thread {
            val buffer = ShortArray(bufferSize / 2)
            while (recording) {
                val read = record.read(buffer, 0, buffer.size)
                if (read > 0) level = rms(buffer, read)
            }
            record.stop()
            record.release()
            level = 0.0
        }.apply { start() }
    }

    override fun stop() {
        recording = false
        thread?.join()
        thread = null
    }

    override fun isRecording(): Boolean = recording

    override fun currentLevel(): Double = level

    companion object {
        private const val SAMPLE_RATE = 16000
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT

        /**
         * Root mean square of the first count samples, divided by full scale (32768).
         */
        fun rms(samples: ShortArray, count: Int): Double {
            if (count <= 0) return 0.0
            var sum = 0.0
            for (i in 0 until count) {
                val s = samples[i].toDouble()
                sum += s * s
            }
            return sqrt(sum / count) / 32768.0
        }
    }
}
