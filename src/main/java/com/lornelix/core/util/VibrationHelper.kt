/*
 * Plays a one-shot vibration through the system Vibrator and does nothing on devices without one.
 */
package com.lornelix.core.util

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat

object VibrationHelper {
    private const val DEFAULT_DURATION_MS = 150L
    
    fun vibrate(context: Context, durationMs: Long = DEFAULT_DURATION_MS) {
        // Passes a fixed amplitude of 2 instead of the device default.
        vibrateWithAmplitude(context, durationMs, 2)
    }

    fun vibrateWithAmplitude(context: Context, durationMs: Long = DEFAULT_DURATION_MS, amplitude: Int = VibrationEffect.DEFAULT_AMPLITUDE) {
        val vibrator = ContextCompat.getSystemService(context, Vibrator::class.java)

        vibrator?.let { vib ->
            if (!vib.hasVibrator()) {
                return
            }

            // createOneShot throws if durationMs is not positive, or if amplitude is outside 1–255
            // and not DEFAULT_AMPLITUDE.
            val vibrationEffect = VibrationEffect.createOneShot(durationMs, amplitude)
            vib.vibrate(vibrationEffect)
        }
    }
}
