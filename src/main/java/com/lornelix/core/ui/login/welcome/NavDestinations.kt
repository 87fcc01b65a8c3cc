/*
 * Gives callers one place to build NavDirections for the app's top-level screens by forwarding to
 * the generated HomeNavDirections factories. Each function passes its arguments through unchanged
 * and only adds Kotlin default values, so call sites can leave out the common case.
 */
package com.lornelix.core.ui.login.welcome

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsTabType
import com.lornelix.core.ui.more.view.MoreDialogFragmentArguments

class NavDestinations {

    /**
     * The functions sit in a companion object so they are called on the class, as
     * NavDestinations.actionToLogin(), without creating an instance.
     */
    companion object {
        /**
         * With no argument the archive opens on FilesTabType.Files.
         */
        fun actionToArchive(tabType: FilesTabType = FilesTabType.Files): NavDirections =
            HomeNavDirections.actionToArchive(tabType)

        fun actionToBiometric(): NavDirections =
            HomeNavDirections.actionToBiometric()

        fun actionToDashboard(): NavDirections =
            HomeNavDirections.actionToDashboard()

        /**
         * Downloads likewise defaults to its Files tab.
         */
        fun actionToDownloads(tabType: DownloadsTabType = DownloadsTabType.Files): NavDirections =
            HomeNavDirections.actionToDownloads(tabType)

        fun actionToFirstResponder(): NavDirections =
            HomeNavDirections.actionToFirstResponder()

        fun actionToHelpCenter(): NavDirections =
            HomeNavDirections.actionToHelpCenter()

        /**
         * nowLogIn is false unless a caller passes true.
         */
        fun actionToLayouts(nowLogIn: Boolean = false): NavDirections =
            HomeNavDirections.actionToLayouts(nowLogIn)

        fun actionToLogin(): NavDirections =
            HomeNavDirections.actionToLogin()

        /**
         * A null layout is the default and is forwarded as is.
         */
        fun actionToMap(layout: LayoutV3? = null): NavDirections =
            HomeNavDirections.actionToMap(layout)

        /**
         * There is no default here, so every caller must build the MoreDialogFragmentArguments
         * itself.
         */
        fun actionToMoreDialog(moreArguments: MoreDialogFragmentArguments): NavDirections =
            HomeNavDirections.actionToMoreDialog(moreArguments)

        fun actionToProfile(): NavDirections =
            HomeNavDirections.actionToProfile()

        fun actionToResellerDashboard(): NavDirections =
            HomeNavDirections.actionToResellerDashboard()

        fun actionToSalesAssistant(): NavDirections =
            HomeNavDirections.actionToSalesAssistant()

        fun actionToTags(): NavDirections =
            HomeNavDirections.actionToTags()

        fun actionToUser(): NavDirections =
            HomeNavDirections.actionToUser()

        fun actionToVideoSearch(): NavDirections =
            HomeNavDirections.actionToVideoSearch()
    }
}
