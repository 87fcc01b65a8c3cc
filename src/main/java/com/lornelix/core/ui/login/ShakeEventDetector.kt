/*
 * Detects shakes from three-axis sensor events by tracking how the vector magnitude changes
 * between events, smoothing those changes, and calling the listener each time the smoothed value
 * is above threshold.
 */
package com.lornelix.core.ui.login

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import kotlin.math.sqrt

class ShakeEventDetector(
  private val threshold: Float = 30f,
) : SensorEventListener {

  private var onShakeDetectedListener: () -> Unit = {}
  private var filteredAcceleration = 10f
  private var currentMagnitude = 9.80665F
  private var previousMagnitude = 9.80665F

  fun setOnShakeDetectedListener(listener: () -> Unit) {
    this.onShakeDetectedListener = listener
  }

  override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    // no-op
  }

  override fun onSensorChanged(event: SensorEvent) {
    val values = event.values
    val x = values[0]
    val y = values[1]
    val z = values[2]
    previousMagnitude = currentMagnitude
    currentMagnitude = sqrt(x * x + y * y + z * z)
    val delta = currentMagnitude - previousMagnitude
    // Decays 10% per event and adds the change: starting from 10, a jump from 9.80665 to 40 gives
    // 9 + 30.19 = 39.19, above the default 30, so the listener fires, and it fires again on each
    // later event while the value stays above.
    filteredAcceleration = filteredAcceleration * DAMPING_FACTOR + delta
    if (filteredAcceleration > threshold) {
      onShakeDetectedListener()
    }
  }

  companion object {
    const val SHAKE_THRESHOLD = 10f
    const val DAMPING_FACTOR = 0.9f
  }
}
