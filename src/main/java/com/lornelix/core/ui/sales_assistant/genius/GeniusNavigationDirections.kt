/*
 * Builds navigation actions for the genius screen by forwarding to FileNavDirections, so callers
 * get either a folder explorer or a single-file viewer destination.
 */
package com.lornelix.core.ui.sales_assistant.genius

import androidx.navigation.NavDirections
import com.lornelix.core.FileNavDirections
import com.lornelix.core.ui.sales_assistant.FirebaseNode

@Suppress("FunctionNaming")
class GeniusNavigationDirections {
    companion object {
        /**
         * Forwards to actionFileExplorer, passing path before fileName; both default to null, so a
         * caller can open a folder with only the node.
         */
        fun actionToFolder(
            folder: FirebaseNode.Folder,
            fileName: String? = null,
            path: String? = null
        ): NavDirections =
            FileNavDirections.actionFileExplorer(
                folder,
                path,
                fileName
            )

        fun actionToFile(
            fileName: String,
            path: String
        ): NavDirections =
            FileNavDirections.actionFileViewer(fileName, path)
    }
}
