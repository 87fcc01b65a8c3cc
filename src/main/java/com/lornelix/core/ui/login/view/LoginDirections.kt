/*
 * Gives the login screen a local set of navigation actions. Each action passes its arguments
 * straight through to the matching HomeNavDirections call and returns that call's NavDirections
 * unchanged. Callers can therefore navigate from login without referring to the shared home
 * directions class directly. Some actions declare default arguments, so the common case can be
 * called with no parameters.
 */
package com.lornelix.core.ui.login.view

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsTabType
import com.lornelix.core.ui.more.view.MoreDialogFragmentArguments

/**
 * Provides navigation action methods for the login view.
 */
class LoginDirections {
    companion object {

        /**
         * With no argument, the archive opens on FilesTabType.Files.
         */
        fun actionToArchive(tabType: FilesTabType = FilesTabType.Files): NavDirections =
            HomeNavDirections.actionToArchive(tabType)

        fun actionToBiometric(): NavDirections = HomeNavDirections.actionToBiometric()

        fun actionToDashboard(): NavDirections = HomeNavDirections.actionToDashboard()

        /**
         * With no argument, downloads opens on DownloadsTabType.Files.
         */
        fun actionToDownloads(tabType: DownloadsTabType = DownloadsTabType.Files): NavDirections =
            HomeNavDirections.actionToDownloads(tabType)

        fun actionToFirstResponder(): NavDirections = HomeNavDirections.actionToFirstResponder()

        fun actionToHelpCenter(): NavDirections = HomeNavDirections.actionToHelpCenter()

        /**
         * nowLogIn defaults to false, so callers must pass true explicitly to mark navigation that
         * follows a fresh login.
         */
        fun actionToLayouts(nowLogIn: Boolean = false): NavDirections =
            HomeNavDirections.actionToLayouts(
                nowLogIn = nowLogIn,
            )

        fun actionToLogin(): NavDirections = HomeNavDirections.actionToLogin()

        /**
         * A null layout is forwarded as is when no layout is chosen.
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
