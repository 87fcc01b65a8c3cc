/*
 * Wraps the FileNavDirections factories so explorer code gets NavDirections for opening a folder
 * or the file viewer. Both methods pass their arguments straight through.
 */
package com.lornelix.core.ui.sales_assistant.explorer

import androidx.navigation.NavDirections
import com.lornelix.core.FileNavDirections
import com.lornelix.core.ui.sales_assistant.FirebaseNode

class SalesAssistantDirections {
    companion object {
        /**
         * Both action strings default to null, so callers may pass only the folder.
         */
        fun folderDirections(
            folder: FirebaseNode.Folder,
            salesAssistantFragmentAction: String? = null,
            salesAssistantFolderAction: String? = null
        ): NavDirections {
            return FileNavDirections.actionFileExplorer(folder, salesAssistantFragmentAction, salesAssistantFolderAction)
        }

        fun fileViewerDirections(
            fileName: String,
            path: String
        ): NavDirections {
            return FileNavDirections.actionFileViewer(fileName, path)
        }
    }
}
