/*
 * Carries the camera id, username and optional password between navigation destinations. It writes
 * them to a Bundle or SavedStateHandle under the keys "cameraId", "username" and "password", and
 * reads them back. Each reader throws IllegalArgumentException when any of the three keys is
 * missing. It also throws when cameraId or username is null; password may be null as long as its
 * key exists. Because each writer stores all three keys, the matching reader restores an equal
 * instance.
 */
package com.lornelix.core.ui.settings.camera.view

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument
import kotlin.jvm.JvmStatic

data class CameraPasswordFragmentArgs(
    val cameraId: String,
    val username: String,
    val password: String?
) : NavArgs {
    /**
     * The password key is written even when its value is null, because fromBundle rejects a Bundle
     * that lacks the key.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("cameraId", this.cameraId)
        result.putString("username", this.username)
        result.putString("password", this.password)
        return result
    }

    /**
     * All three keys are set, null password included, so fromSavedStateHandle's presence checks
     * pass.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("cameraId", this.cameraId)
        result.set("username", this.username)
        result.set("password", this.password)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraPasswordFragmentArgs {
            // cameraId's presence goes through hasArgument, while username and password use
            // containsKey.
            if (!bundle.hasArgument(CameraPasswordFragmentArgs::class.java, "cameraId")) {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null still fails, since cameraId cannot be null.
            val cameraId = bundle.getString("cameraId") ?: throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("username")) {
                throw IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue")
            }
            val username = bundle.getString("username") ?: throw IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value.")
            // This only checks that the key exists; its value may be null, for example when no
            // password is known.
            if (!bundle.containsKey("password")) {
                throw IllegalArgumentException("Required argument \"password\" is missing and does not have an android:defaultValue")
            }
            return CameraPasswordFragmentArgs(cameraId, username, bundle.getString("password"))
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CameraPasswordFragmentArgs {
            if (!savedStateHandle.contains("cameraId")) {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }
            // The cast to String? throws ClassCastException for a non-String value, while a null
            // value throws IllegalArgumentException.
            val cameraId = savedStateHandle.get<Any?>("cameraId") as String? ?: throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value")
            if (!savedStateHandle.contains("username")) {
                throw IllegalArgumentException("Required argument \"username\" is missing and does not have an android:defaultValue")
            }
            val username = savedStateHandle.get<Any?>("username") as String? ?: throw IllegalArgumentException("Argument \"username\" is marked as non-null but was passed a null value")
            if (!savedStateHandle.contains("password")) {
                throw IllegalArgumentException("Required argument \"password\" is missing and does not have an android:defaultValue")
            }
            // A null password passes through as null; only a missing key was rejected above.
            return CameraPasswordFragmentArgs(cameraId, username, savedStateHandle.get<Any?>("password") as String?)
        }
    }
}
