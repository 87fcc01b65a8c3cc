package com.lornelix.core.ui.sales_assistant.supported_cameras

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.camera.CameraSpec
import java.io.Serializable

/**
 * SalesAssistantSupportedCameraDetailsFragmentArgs is a Navigation component safe args class that holds the CameraSpec
 * for which details are being displayed in the Sales Assistant Supported Cameras feature.
 *
 * @param cameraSpec The CameraSpec object containing details about the selected camera.
 */
data class SalesAssistantSupportedCameraDetailsFragmentArgs(
    val cameraSpec: CameraSpec,
) : NavArgs {

    /**
     * Converts the arguments to a Bundle.
     * This is useful for passing arguments to the navigation component.
     *
     * @return a Bundle containing the serialized CameraSpec object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        when {
            // Parcelable is tried first, so a CameraSpec implementing both is stored as a
            // Parcelable. The check depends only on the class, so every call takes the same
            // branch.
            Parcelable::class.java.isAssignableFrom(CameraSpec::class.java) -> {
                // This key must match the one read in fromBundle and fromSavedStateHandle.
                result.putParcelable("cameraSpec", this.cameraSpec as Parcelable)
            }

            Serializable::class.java.isAssignableFrom(CameraSpec::class.java) -> {
                result.putSerializable("cameraSpec", this.cameraSpec as Serializable)
            }

            else -> {
                throw UnsupportedOperationException("${CameraSpec::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }
        return result
    }

    /**
     * Converts the arguments to a SavedStateHandle.
     * This is useful for passing arguments to the navigation component.
     *
     * @return a SavedStateHandle containing the serialized CameraSpec object.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        when {
            // Uses the same order and key as toBundle, so either form is restored the same way.
            Parcelable::class.java.isAssignableFrom(CameraSpec::class.java) -> {
                result["cameraSpec"] = this.cameraSpec as Parcelable
            }

            Serializable::class.java.isAssignableFrom(CameraSpec::class.java) -> {
                result["cameraSpec"] = this.cameraSpec as Serializable
            }

            else -> {
                throw UnsupportedOperationException("${CameraSpec::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
        }
        return result
    }

    /**
     * Factory for creating SalesAssistantSupportedCameraDetailsFragmentArgs from Bundle or SavedStateHandle.
     */
    companion object ArgsFactory {
        /**
         * Creates SalesAssistantSupportedCameraDetailsFragmentArgs from a Bundle.
         *
         * @param bundle The Bundle containing the arguments.
         * @return An instance of SalesAssistantSupportedCameraDetailsFragmentArgs with the CameraSpec object.
         * @throws IllegalArgumentException if the Bundle does not contain the required argument or if it is null
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): SalesAssistantSupportedCameraDetailsFragmentArgs {
            // The class loader is set before any read so the bundle can resolve CameraSpec when
            // unparceling it.
            bundle.classLoader = SalesAssistantSupportedCameraDetailsFragmentArgs::class.java.classLoader
            // A missing key and a key holding null both throw IllegalArgumentException, with
            // different messages.
            if (bundle.containsKey("cameraSpec")) {
                when {
                    Parcelable::class.java.isAssignableFrom(CameraSpec::class.java) || Serializable::class.java.isAssignableFrom(
                        CameraSpec::class.java,
                    ) -> {
                        // The untyped get reads the value whichever way it was stored. A value of
                        // another type throws ClassCastException rather than
                        // IllegalArgumentException.
                        val cameraSpec = bundle.get("cameraSpec") as CameraSpec?
                            ?: throw IllegalArgumentException("Argument \"cameraSpec\" is marked as non-null but was passed a null value.")
                        return SalesAssistantSupportedCameraDetailsFragmentArgs(cameraSpec)
                    }

                    else -> {
                        throw UnsupportedOperationException("${CameraSpec::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"cameraSpec\" is missing and does not have an android:defaultValue")
            }
        }

        /**
         * Creates SalesAssistantSupportedCameraDetailsFragmentArgs from a SavedStateHandle.
         *
         * @param savedStateHandle The SavedStateHandle containing the arguments.
         * @return An instance of SalesAssistantSupportedCameraDetailsFragmentArgs with the CameraSpec object.
         * @throws IllegalArgumentException if the SavedStateHandle does not contain the required argument or if it is null
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SalesAssistantSupportedCameraDetailsFragmentArgs {
            // Unlike fromBundle, no class loader is set before reading here.
            if (savedStateHandle.contains("cameraSpec")) {
                when {
                    Parcelable::class.java.isAssignableFrom(CameraSpec::class.java) || Serializable::class.java.isAssignableFrom(
                        CameraSpec::class.java,
                    ) -> {
                        // The typed get is an unchecked cast, so a value of another type fails
                        // with ClassCastException at this assignment.
                        val cameraSpec =
                            savedStateHandle.get<CameraSpec?>("cameraSpec")
                                ?: throw IllegalArgumentException("Argument \"cameraSpec\" is marked as non-null but was passed a null value")
                        return SalesAssistantSupportedCameraDetailsFragmentArgs(cameraSpec)
                    }

                    else -> {
                        throw UnsupportedOperationException("${CameraSpec::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"cameraSpec\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
