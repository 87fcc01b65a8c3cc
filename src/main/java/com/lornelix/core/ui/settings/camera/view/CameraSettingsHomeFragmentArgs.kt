/*
 * Carries the camera id, camera name and optional bridge serial to the camera settings home
 * screen. It writes them to a Bundle or SavedStateHandle under the keys "cameraId", "cameraName"
 * and "bridgeSerial", and reads them back. Each reader throws IllegalArgumentException when any of
 * the three keys is missing, or when cameraId or cameraName is null. bridgeSerial may be null, but
 * its key must still be present.
 */
package com.lornelix.core.ui.settings.camera.view

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import kotlin.jvm.JvmStatic

data class CameraSettingsHomeFragmentArgs(
    val cameraId: String,
    val cameraName: String,
    val bridgeSerial: String?
) : NavArgs {
    /**
     * bridgeSerial is written even when null, so the key check in fromBundle passes on the way
     * back.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("cameraId", this.cameraId)
        result.putString("cameraName", this.cameraName)
        result.putString("bridgeSerial", this.bridgeSerial)
        return result
    }

    /**
     * All three keys are set, null bridgeSerial included, matching the presence checks in
     * fromSavedStateHandle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("cameraId", this.cameraId)
        result.set("cameraName", this.cameraName)
        result.set("bridgeSerial", this.bridgeSerial)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraSettingsHomeFragmentArgs {
            // cameraName and bridgeSerial are checked with containsKey, but cameraId is checked
            // through hasArgument.
            if (!bundle.hasArgument(CameraSettingsHomeFragmentArgs::class.java, "cameraId")) {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }
            // A present but null cameraId is rejected with a separate message from a missing one.
            val cameraId = bundle.getString("cameraId") ?: throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("cameraName")) {
                throw IllegalArgumentException("Required argument \"cameraName\" is missing and does not have an android:defaultValue")
            }
            val cameraName = bundle.getString("cameraName") ?: throw IllegalArgumentException("Argument \"cameraName\" is marked as non-null but was passed a null value.")
            // Only the key's existence is required; a null value becomes a null bridgeSerial.
            if (!bundle.containsKey("bridgeSerial")) {
                throw IllegalArgumentException("Required argument \"bridgeSerial\" is missing and does not have an android:defaultValue")
            }
            return CameraSettingsHomeFragmentArgs(cameraId, cameraName, bundle.getString("bridgeSerial"))
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CameraSettingsHomeFragmentArgs {
            if (!savedStateHandle.contains("cameraId")) {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }
            // get<Any?> followed by a cast means a non-String value throws ClassCastException
            // instead of IllegalArgumentException.
            val cameraId = savedStateHandle.get<Any?>("cameraId") as String? ?: throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value")
            if (!savedStateHandle.contains("cameraName")) {
                throw IllegalArgumentException("Required argument \"cameraName\" is missing and does not have an android:defaultValue")
            }
            val cameraName = savedStateHandle.get<Any?>("cameraName") as String? ?: throw IllegalArgumentException("Argument \"cameraName\" is marked as non-null but was passed a null value")
            if (!savedStateHandle.contains("bridgeSerial")) {
                throw IllegalArgumentException("Required argument \"bridgeSerial\" is missing and does not have an android:defaultValue")
            }
            // bridgeSerial keeps a null value as null; only a missing key was refused above.
            return CameraSettingsHomeFragmentArgs(cameraId, cameraName, savedStateHandle.get<Any?>("bridgeSerial") as String?)
        }
    }
}
