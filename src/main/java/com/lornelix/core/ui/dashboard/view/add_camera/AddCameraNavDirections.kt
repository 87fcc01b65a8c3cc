/*
 * Gives the add-camera code named entry points, each of which forwards straight to a
 * DownloadNavDirections factory and passes its argument through unchanged.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import androidx.navigation.NavDirections
import com.lornelix.core.DownloadNavDirections
import com.lornelix.core.ui.files.downloads.details.DownloadDetailsArgs

class AddCameraNavDirections {
    companion object {
        fun actionToAddCameraTags(tags: Array<String>): NavDirections = DownloadNavDirections.addCameraTags(tags)

        fun actionToDownloadDetails(detailsArgs: DownloadDetailsArgs): NavDirections =
            DownloadNavDirections.downloadDetails(detailsArgs)

        /**
         * When no name is given, null is passed on to downloadsList.
         */
        fun actionToCameraByName(cameraName: String? = null): NavDirections =
            DownloadNavDirections.downloadsList(cameraName)

        fun actionToNotes(notes: String): NavDirections = DownloadNavDirections.notes(notes)
    }
}
