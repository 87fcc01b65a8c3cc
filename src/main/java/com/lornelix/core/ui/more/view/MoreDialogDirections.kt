/*
 * Gathers the navigation actions the more dialog can trigger; each function only forwards to the
 * HomeNavDirections function of the same name and passes its arguments through, so the
 * NavDirections it returns come from there.
 */
package com.lornelix.core.ui.more.view

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsTabType

/**
 * The private constructor leaves the companion object as the only way to use this class.
 */
class MoreDialogDirections private constructor() {
    companion object {
        /**
         * With no argument the Files tab of FilesTabType is used.
         */
        fun actionToArchive(tabType: FilesTabType = FilesTabType.Files): NavDirections = HomeNavDirections.actionToArchive(tabType)

        fun actionToBiometric(): NavDirections = HomeNavDirections.actionToBiometric()

        fun actionToDashboard(): NavDirections = HomeNavDirections.actionToDashboard()

        /**
         * Defaults to DownloadsTabType.Files, the same way actionToArchive defaults its tab.
         */
        fun actionToDownloads(tabType: DownloadsTabType = DownloadsTabType.Files): NavDirections = HomeNavDirections.actionToDownloads(tabType)

        fun actionToFirstResponder(): NavDirections = HomeNavDirections.actionToFirstResponder()

        fun actionToHelpCenter(): NavDirections = HomeNavDirections.actionToHelpCenter()

        /**
         * Opens the layouts nav graph. nowLogIn defaults to false.
         */
        fun actionToLayouts(nowLogIn: Boolean = false): NavDirections = HomeNavDirections.actionToLayouts(nowLogIn)

        fun actionToLogin(): NavDirections = HomeNavDirections.actionToLogin()

        /**
         * A null layout, the default, is forwarded as null.
         */
        fun actionToMap(layout: LayoutV3? = null): NavDirections = HomeNavDirections.actionToMap(layout)

        /**
         * Carries a MoreDialogFragmentArguments so the dialog can be opened again with a new item
         * list.
         */
        fun actionToMoreDialog(
            moreArguments: MoreDialogFragmentArguments
        ): NavDirections = HomeNavDirections.actionToMoreDialog(moreArguments)

        fun actionToProfile(): NavDirections = HomeNavDirections.actionToProfile()

        fun actionToResellerDashboard(): NavDirections = HomeNavDirections.actionToResellerDashboard()

        fun actionToSalesAssistant(): NavDirections = HomeNavDirections.actionToSalesAssistant()

        fun actionToTags(): NavDirections = HomeNavDirections.actionToTags()

        fun actionToUser(): NavDirections = HomeNavDirections.actionToUser()

        fun actionToVideoSearch(): NavDirections = HomeNavDirections.actionToVideoSearch()
    }
}
