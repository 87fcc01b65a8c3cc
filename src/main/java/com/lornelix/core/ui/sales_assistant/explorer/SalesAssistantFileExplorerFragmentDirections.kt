/*
 * Builds the explorer screen's navigation actions, opening a subfolder or opening a file viewer,
 * by passing the arguments straight to FileNavDirections. The private constructor leaves only the
 * companion functions usable.
 */
package com.lornelix.core.ui.sales_assistant.explorer

import androidx.navigation.NavDirections
import com.lornelix.core.FileNavDirections
import com.lornelix.core.ui.sales_assistant.FirebaseNode

class SalesAssistantFileExplorerFragmentDirections private constructor() {

    companion object {
        fun actionToFileExplorer(
            folder: FirebaseNode.Folder,
            path: String? = null,
            title: String? = null,
        ): NavDirections {
            return FileNavDirections.actionFileExplorer(folder, path, title)
        }

        fun actionToFileViewer(
            fileName: String,
            path: String,
        ): NavDirections {
            return FileNavDirections.actionFileViewer(fileName, path)
        }
    }
}
