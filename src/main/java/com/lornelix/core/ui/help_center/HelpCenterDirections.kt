package com.lornelix.core.ui.help_center

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsTabType
import com.lornelix.core.ui.more.view.MoreDialogFragmentArguments

/**
 * Wraps HomeNavDirections so help-center screens build every destination from one place.
 */
class HelpCenterDirections {
    companion object {
        /**
         * With no argument, the Files tab opens.
         */
        fun filesTabDestination(tabType: FilesTabType = FilesTabType.Files): NavDirections =
            HomeNavDirections.filesTab(tabType)

        fun homeDestination(): NavDirections = HomeNavDirections.home()

        fun contactDestination(): NavDirections = HomeNavDirections.contact()

        fun downloadsTabDestination(tabType: DownloadsTabType = DownloadsTabType.Files): NavDirections =
            HomeNavDirections.downloadsTab(tabType)

        fun chatDestination(): NavDirections = HomeNavDirections.chat()

        fun supportDestination(): NavDirections = HomeNavDirections.support()

        /**
         * Builds the layouts nav graph action; nowLogIn is passed through unchanged.
         */
        fun settingsDestination(nowLogIn: Boolean = false): NavDirections =
            HomeNavDirections.ActionToLayoutsNavGraph(nowLogIn = nowLogIn)

        fun feedbackDestination(): NavDirections = HomeNavDirections.feedback()

        /**
         * A null layout passes no layout to set to the map screen.
         */
        fun layoutDestination(layout: LayoutV3? = null): NavDirections =
            HomeNavDirections.ActionToMapFragment(layoutToSet = layout)

        /**
         * The arguments go to the more destination as given.
         */
        fun moreDestination(moreArguments: MoreDialogFragmentArguments): NavDirections =
            HomeNavDirections.more(moreArguments)

        fun liveChatDestination(): NavDirections = HomeNavDirections.liveChat()

        fun troubleshootDestination(): NavDirections = HomeNavDirections.troubleshoot()

        fun statusDestination(): NavDirections = HomeNavDirections.status()

        fun privacyDestination(): NavDirections = HomeNavDirections.privacy()

        fun aboutDestination(): NavDirections = HomeNavDirections.about()

        fun termsDestination(): NavDirections = HomeNavDirections.terms()
    }
}
