/*
 * Builds navigation actions for the get-help screen: a folder explorer or file viewer through
 * FileNavDirections, plus a plain action to the support ticket screen.
 */
package com.lornelix.core.ui.sales_assistant.get_help

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.core.FileNavDirections
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.hanwha.android.R

@Suppress("FunctionNaming")
class GetHelpNavigationDirections {
    companion object {
        /**
         * Forwards to actionFileExplorer with path before fileName; omitted arguments stay null.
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

        /**
         * Carries no arguments, only the destination action id, so the target screen gets an empty
         * bundle.
         */
        fun actionToSupportTicket(): NavDirections =
            ActionOnlyNavDirections(R.id.actionSupportTicket)
    }
}
