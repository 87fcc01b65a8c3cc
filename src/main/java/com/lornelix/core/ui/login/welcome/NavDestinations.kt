package com.lornelix.core.ui.login.welcome

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsTabType
import com.lornelix.core.ui.more.view.MoreDialogFragmentArguments

/**
 * Factories wrapping HomeNavDirections, so callers build global actions through one type.
 */
class NavDestinations {

    companion object {
        fun filesTab(tabType: FilesTabType = FilesTabType.Files): NavDirections =
            HomeNavDirections.filesTab(tabType)

        fun home(): NavDirections =
            HomeNavDirections.home()

        fun settings(): NavDirections =
            HomeNavDirections.settings()

        fun downloadsTab(tabType: DownloadsTabType = DownloadsTabType.Files): NavDirections =
            HomeNavDirections.downloadsTab(tabType)

        fun liveView(): NavDirections =
            HomeNavDirections.liveView()

        fun playback(): NavDirections =
            HomeNavDirections.playback()

        /**
         * The flag is passed as-is to the layouts nav graph action, and is false unless the caller
         * asks otherwise.
         */
        fun loginRequired(loginRequired: Boolean = false): NavDirections =
            HomeNavDirections.ActionToLayoutsNavGraph(loginRequired)

        fun alerts(): NavDirections =
            HomeNavDirections.alerts()

        /**
         * A null layout is allowed and goes to the map fragment action unchanged.
         */
        fun layoutDestination(layout: LayoutV3? = null): NavDirections =
            HomeNavDirections.ActionToMapFragment(layout)

        /**
         * The arguments are required here, with no default, unlike the other factories.
         */
        fun moreDialog(moreArguments: MoreDialogFragmentArguments): NavDirections =
            HomeNavDirections.moreDialog(moreArguments)

        fun profile(): NavDirections =
            HomeNavDirections.profile()

        fun support(): NavDirections =
            HomeNavDirections.support()

        fun devices(): NavDirections =
            HomeNavDirections.devices()

        fun sites(): NavDirections =
            HomeNavDirections.sites()

        fun users(): NavDirections =
            HomeNavDirections.users()

        fun notifications(): NavDirections =
            HomeNavDirections.notifications()
    }
}
