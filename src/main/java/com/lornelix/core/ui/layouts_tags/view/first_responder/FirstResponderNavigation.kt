/*
 * Builds NavDirections for the home navigation graph in one place. Each function only forwards its
 * arguments, or their defaults, to the matching HomeNavDirections action. None of them holds
 * state, and the companion object lets them be called without an instance.
 */
package com.lornelix.core.ui.layouts_tags.view.first_responder

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsTabType
import com.lornelix.core.ui.more.view.MoreDialogFragmentArguments

@Suppress("unused")
class FirstResponderNavigation {
    companion object {
        //region Home Navigations
        fun filesNavigation(tabType: FilesTabType = FilesTabType.Files)
                = HomeNavDirections.actionFileRoot(tabType)

        fun devicesNavigation()
                = HomeNavDirections.actionDeviceRoot()

        fun layoutsNavigation() = HomeNavDirections.actionLayoutsRoot()

        fun downloadsNavigation(tabType: DownloadsTabType = DownloadsTabType.Files)
                = HomeNavDirections.actionDownloadsRoot(tabType)

        fun alertsNavigation() = HomeNavDirections.actionAlerts()

        fun settingsNavigation() = HomeNavDirections.actionSettingsRoot()

        /**
         * Leads to the layouts navigation graph, passing isAlarmsIntegrated through with false as
         * its default.
         */
        fun navigationFlag(isAlarmsIntegrated: Boolean = false)
                = HomeNavDirections.actionToLayoutsNavGraph(isAlarmsIntegrated)

        fun accountNavigation() = HomeNavDirections.actionAccountRoot()

        /**
         * When no layout is given, null is forwarded to the map fragment action as is.
         */
        fun layoutNavigation(layout: LayoutV3? = null)
                = HomeNavDirections.actionToMapFragment(layout)

        fun moreNavigation(moreArguments: MoreDialogFragmentArguments)
                = HomeNavDirections.actionMore(moreArguments)
        //endregion

        fun helpNavigation(): NavDirections = HomeNavDirections.actionHelp()

        fun feedbackNavigation(): NavDirections = HomeNavDirections.actionFeedback()

        fun recordingNavigation(): NavDirections = HomeNavDirections.actionRecordings()

        fun playbackNavigation(): NavDirections = HomeNavDirections.actionPlayback()

        fun mapNavigation(): NavDirections = HomeNavDirections.actionToMap()

        fun profileNavigation(): NavDirections = HomeNavDirections.actionProfile()
    }
}
