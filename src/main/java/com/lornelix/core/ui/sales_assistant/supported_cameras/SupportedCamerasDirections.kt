/*
 * Builds NavDirections for the supported-cameras screens. A details action packs a CameraSpec into
 * its argument Bundle, and the folder and file factories forward to FileNavDirections.
 */
package com.lornelix.core.ui.sales_assistant.supported_cameras

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.FileNavDirections
import com.lornelix.core.model.camera.CameraSpec
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.hanwha.android.R
import java.io.Serializable

class SupportedCamerasDirections {

    data class ActionSupportedCameraDetails(
        val cameraSpec: CameraSpec
    ) : NavDirections {
        override val actionId: Int = R.id.actionSupportedCameraDetails
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(CameraSpec::class.java)) {
                    result.putParcelable("cameraSpec", this.cameraSpec as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CameraSpec::class.java)) {
                    result.putSerializable("cameraSpec", this.cameraSpec as Serializable)
                } else {
                    // Reached only when CameraSpec implements neither interface, so reading
                    // arguments on this action throws at that point.
                    throw UnsupportedOperationException(CameraSpec::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        /**
         * actionFileExplorer receives folderPath before folderName, the reverse of this function's
         * parameter order. Both default to null.
         */
        fun folderAction(
            folder: FirebaseNode.Folder,
            folderName: String? = null,
            folderPath: String? = null
        ): NavDirections = FileNavDirections.actionFileExplorer(folder, folderPath, folderName)

        fun fileAction(fileName: String, path: String): NavDirections =
            FileNavDirections.actionFileViewer(fileName, path)

        /**
         * Wraps the spec in ActionSupportedCameraDetails, whose actionId is
         * R.id.actionSupportedCameraDetails.
         */
        fun cameraDetailsAction(cameraSpec: CameraSpec): NavDirections =
            ActionSupportedCameraDetails(
                cameraSpec = cameraSpec
            )
    }
}
