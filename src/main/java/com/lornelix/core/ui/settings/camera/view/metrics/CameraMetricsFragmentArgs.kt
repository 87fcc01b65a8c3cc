/*
 * Carries the two required string arguments, name and cameraId, for the camera metrics screen and
 * converts them to and from a Bundle or a SavedStateHandle under the keys "name" and "cameraId".
 * Both readers throw IllegalArgumentException when a key is absent or holds null, so a built
 * instance never has null fields.
 */
package com.lornelix.core.ui.settings.camera.view.metrics

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.component.select.hasArgument

data class CameraMetricsFragmentArgs(
    val name: String,
    val cameraId: String,
) : NavArgs {
    /**
     * Uses the same keys that fromBundle reads, so a round trip through a Bundle gives an instance
     * equal to this one.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("name", this.name)
        result.putString("cameraId", this.cameraId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("name", this.name)
        result.set("cameraId", this.cameraId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraMetricsFragmentArgs {
            // Presence of "name" goes through the hasArgument helper, while "cameraId" below is
            // checked with containsKey.
            if (!bundle.hasArgument(CameraMetricsFragmentArgs::class.java, "name")) {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val name: String? = bundle.getString("name")
            if (name == null) {
                throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
            } else if (bundle.containsKey("cameraId")) {
                val cameraId: String? = bundle.getString("cameraId")
                if (cameraId == null) {
                    throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value.")
                } else {
                    return CameraMetricsFragmentArgs(name, cameraId)
                }
            } else {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CameraMetricsFragmentArgs {
            // Name is validated completely before cameraId is looked at, so when both keys are
            // missing the exception names "name".
            val name: String?
            if (savedStateHandle.contains("name")) {
                name = savedStateHandle.get<String>("name")
                if (name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }

            val cameraId: String?
            if (savedStateHandle.contains("cameraId")) {
                cameraId = savedStateHandle.get<String>("cameraId")
                if (cameraId == null) {
                    throw IllegalArgumentException("Argument \"cameraId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cameraId\" is missing and does not have an android:defaultValue")
            }

            return CameraMetricsFragmentArgs(name, cameraId)
        }
    }
}
