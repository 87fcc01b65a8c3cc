/*
 * Provides folder and file navigation factories that delegate to FileNavDirections. folderAction
 * passes folderPath ahead of folderName to actionFileExplorer.
 */
package com.lornelix.core.ui.sales_assistant.university

import androidx.navigation.NavDirections
import com.lornelix.core.FileNavDirections
import com.lornelix.core.ui.sales_assistant.FirebaseNode

class UniversityDirections {

    companion object {
        fun folderAction(
            folder: FirebaseNode.Folder,
            folderName: String? = null,
            folderPath: String? = null
        ): NavDirections = FileNavDirections.actionFileExplorer(folder, folderPath, folderName)

        fun fileAction(fileName: String, path: String): NavDirections =
            FileNavDirections.actionFileViewer(fileName, path)
    }
}
