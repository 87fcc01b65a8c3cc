package com.lornelix.core.ui.sales_assistant.supported_cameras

import androidx.navigation.NavDirections
import com.lornelix.core.FileNavDirections
import com.lornelix.core.ui.sales_assistant.FirebaseNode

/**
 * Navigation directions for the Sales Assistant Supported Cameras fragment.
 * This class provides actions to navigate to different parts of the Sales Assistant feature.
 */
class SalesAssistantSupportedCamerasFragmentDirections {

    /**
     * Factory for creating navigation directions.
     */
    companion object DirectionsFactory {
        /**
         * Navigates to a specific Firebase Node folder.
         */
        fun actionToFolder(
            folder: FirebaseNode.Folder,
            title: String? = null,
            path: String? = null,
        ): NavDirections = FileNavDirections.actionFileExplorer(folder, path, title)

        /**
         * Navigates to a specific Firebase file.
         */
        fun actionToFile(
            fileName: String,
            path: String,
        ): NavDirections = FileNavDirections.actionFileViewer(fileName, path)
    }
}
