/*
 * Gives the select screen named functions that each return one HomeNavDirections action, passing
 * any argument through unchanged. The destination is set by the called action alone, so check that
 * action before changing a call site.
 */
package com.lornelix.core.component.select

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsTabType
import com.lornelix.core.ui.more.view.MoreDialogFragmentArguments

/**
 * Has no instance members; callers use the companion functions, as in
 * SelectFragmentDirections.filesTab().
 */
class SelectFragmentDirections {
    companion object {
        /**
         * With no argument, the archive action gets FilesTabType.Files.
         */
        fun filesTab(tabType: FilesTabType = FilesTabType.Files): NavDirections = HomeNavDirections.actionToArchive(tabType)

        fun recentTab(): NavDirections = HomeNavDirections.actionToBiometric()

        fun sharedTab(): NavDirections = HomeNavDirections.actionToDashboard()

        /**
         * With no argument, the downloads action gets DownloadsTabType.Files.
         */
        fun downloadsTab(tabType: DownloadsTabType = DownloadsTabType.Files): NavDirections = HomeNavDirections.actionToDownloads(tabType)

        fun favoritesTab(): NavDirections = HomeNavDirections.actionToFirstResponder()

        fun trashTab(): NavDirections = HomeNavDirections.actionToHelpCenter()

        /**
         * nowLogIn defaults to false and is forwarded as is to the layouts action.
         */
        fun emptyTab(nowLogIn: Boolean = false): NavDirections = HomeNavDirections.actionToLayouts(nowLogIn)

        fun offlineTab(): NavDirections = HomeNavDirections.actionToLogin()

        /**
         * A null layout, the default, is passed on to the map action unchanged.
         */
        fun layoutTab(layout: LayoutV3? = null): NavDirections = HomeNavDirections.actionToMap(layout)

        /**
         * The only function here with a required argument and no default.
         */
        fun moreDialog(moreArguments: MoreDialogFragmentArguments): NavDirections = HomeNavDirections.actionToMoreDialog(moreArguments)

        fun searchTab(): NavDirections = HomeNavDirections.actionToProfile()

        fun selectTab(): NavDirections = HomeNavDirections.actionToResellerDashboard()

        fun pickerTab(): NavDirections = HomeNavDirections.actionToSalesAssistant()

        fun previewTab(): NavDirections = HomeNavDirections.actionToTags()

        fun settingsTab(): NavDirections = HomeNavDirections.actionToUser()

        fun helpTab(): NavDirections = HomeNavDirections.actionToVideoSearch()
    }
}
