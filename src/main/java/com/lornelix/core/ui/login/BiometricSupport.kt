/*
 * Treats biometric login as available only when the device has a secure lock screen, the app holds
 * USE_BIOMETRIC and the device declares a fingerprint feature; the checks run in that order and
 * stop at the first one that fails.
 */
package com.lornelix.core.ui.login

import android.Manifest
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Activity.isBiometricAvailable(): Boolean {
  val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
  if (!keyguardManager.isKeyguardSecure) return false

  val biometricPermission = Manifest.permission.USE_BIOMETRIC
  val isPermissionGranted =
    ContextCompat.checkSelfPermission(this, biometricPermission) == PackageManager.PERMISSION_GRANTED
  if (!isPermissionGranted) return false

  val packageManager = this.packageManager
  return packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
}
