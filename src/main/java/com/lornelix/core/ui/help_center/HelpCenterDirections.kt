/*
 * Gives the help center screen its navigation targets. Each function returns the NavDirections
 * built by the HomeNavDirections action of the same name, passes its arguments through unchanged,
 * and adds defaults where the target takes one. Nothing is stored, so calls can come in any order.
 */
package com.lornelix.core.ui.help_center

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsTabType
import com.lornelix.core.ui.more.view.MoreDialogFragmentArguments

/**
 * All members sit in the companion object, so callers use the class name without creating an
 * instance.
 */
class HelpCenterDirections {
    companion object {
        /**
         * With no argument the archive opens on its Files tab; actionToDownloads defaults the same
         * way.
         */
        fun actionToArchive(tabType: FilesTabType = FilesTabType.Files): NavDirections =
            HomeNavDirections.actionToArchive(tabType)

        fun actionToBiometric(): NavDirections = HomeNavDirections.actionToBiometric()

        fun actionToDashboard(): NavDirections = HomeNavDirections.actionToDashboard()

        fun actionToDownloads(tabType: DownloadsTabType = DownloadsTabType.Files): NavDirections =
            HomeNavDirections.actionToDownloads(tabType)

        fun actionToFirstResponder(): NavDirections = HomeNavDirections.actionToFirstResponder()

        fun actionToHelpCenter(): NavDirections = HomeNavDirections.actionToHelpCenter()

        fun actionToLayouts(nowLogIn: Boolean = false): NavDirections =
            HomeNavDirections.actionToLayouts(nowLogIn = nowLogIn)

        fun actionToLogin(): NavDirections = HomeNavDirections.actionToLogin()

        /**
         * A null layout is forwarded as it is, because HomeNavDirections.actionToMap accepts a
         * nullable LayoutV3.
         */
        fun actionToMap(layout: LayoutV3? = null): NavDirections =
            HomeNavDirections.actionToMap(layout)

        fun actionToMoreDialog(moreArguments: MoreDialogFragmentArguments): NavDirections =
            HomeNavDirections.actionToMoreDialog(moreArguments)

        fun actionToProfile(): NavDirections = HomeNavDirections.actionToProfile()

        fun actionToResellerDashboard(): NavDirections = HomeNavDirections.actionToResellerDashboard()

        fun actionToSalesAssistant(): NavDirections = HomeNavDirections.actionToSalesAssistant()

        fun actionToTags(): NavDirections = HomeNavDirections.actionToTags()

        fun actionToUser(): NavDirections = HomeNavDirections.actionToUser()

        fun actionToVideoSearch(): NavDirections = HomeNavDirections.actionToVideoSearch()
    }
}
