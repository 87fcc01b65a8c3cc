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
    /**
     * Each factory delegates to HomeNavDirections, so login screens use the same actions as the
     * home graph.
     */
    companion object {

        /**
         * Opens the Files tab when no tab is given.
         */
        fun filesTabDirections(tabType: FilesTabType = FilesTabType.Files): NavDirections =
            HomeNavDirections.filesTabDirections(tabType)

        fun settingsDirections(): NavDirections = HomeNavDirections.settingsDirections()

        fun accountDirections(): NavDirections = HomeNavDirections.accountDirections()

        /**
         * Opens the Files tab when no tab is given.
         */
        fun downloadsTabDirections(tabType: DownloadsTabType = DownloadsTabType.Files): NavDirections =
            HomeNavDirections.downloadsTabDirections(tabType)

        fun scheduleDirections(): NavDirections = HomeNavDirections.scheduleDirections()

        fun liveDirections(): NavDirections = HomeNavDirections.liveDirections()

        /**
         * nowLogIn is false unless a caller passes it.
         */
        fun toggleDirections(nowLogIn: Boolean = false): NavDirections =
            HomeNavDirections.ActionToLayoutsNavGraph(
                nowLogIn = nowLogIn,
            )

        fun mapDirections(): NavDirections = HomeNavDirections.mapDirections()

        /**
         * A null layout is allowed and passed through unchanged to the map fragment action.
         */
        fun layoutDirections(layout: LayoutV3? = null): NavDirections =
            HomeNavDirections.ActionToMapFragment(layout)

        fun moreDirections(moreArguments: MoreDialogFragmentArguments): NavDirections =
            HomeNavDirections.moreDirections(moreArguments)

        fun alertsDirections(): NavDirections = HomeNavDirections.alertsDirections()

        fun devicesDirections(): NavDirections = HomeNavDirections.devicesDirections()

        fun sitesDirections(): NavDirections = HomeNavDirections.sitesDirections()

        fun recordingsDirections(): NavDirections = HomeNavDirections.recordingsDirections()

        fun eventsDirections(): NavDirections = HomeNavDirections.eventsDirections()

        fun usersDirections(): NavDirections = HomeNavDirections.usersDirections()
    }
}
