package com.lornelix.core.component.select

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsTabType
import com.lornelix.core.ui.more.view.MoreDialogFragmentArguments

/**
 * Each destination only forwards to HomeNavDirections, so all of them resolve through the home
 * graph.
 */
class SelectFragmentDirections {
    companion object {
        /**
         * Opens the Files tab when no tab type is given.
         */
        fun filesTab(tabType: FilesTabType = FilesTabType.Files): NavDirections = HomeNavDirections.filesTab(tabType)

        fun recentTab(): NavDirections = HomeNavDirections.recentTab()

        fun sharedTab(): NavDirections = HomeNavDirections.sharedTab()

        /**
         * Opens the Files tab when no tab type is given.
         */
        fun downloadsTab(tabType: DownloadsTabType = DownloadsTabType.Files): NavDirections = HomeNavDirections.downloadsTab(tabType)

        fun favoritesTab(): NavDirections = HomeNavDirections.favoritesTab()

        fun trashTab(): NavDirections = HomeNavDirections.trashTab()

        /**
         * Forwards to the layout nav graph action; nowLogIn is false unless given.
         */
        fun emptyTab(nowLogIn: Boolean = false): NavDirections = HomeNavDirections.ActionToLayoutNavGraph(nowLogIn)

        fun offlineTab(): NavDirections = HomeNavDirections.offlineTab()

        /**
         * Forwards to the map fragment action; layout may be null and is null by default.
         */
        fun layoutTab(layout: LayoutV3? = null): NavDirections = HomeNavDirections.ActionToMapFragment(layout)

        fun moreDialog(moreArguments: MoreDialogFragmentArguments): NavDirections = HomeNavDirections.moreDialog(moreArguments)

        fun searchTab(): NavDirections = HomeNavDirections.searchTab()

        fun selectTab(): NavDirections = HomeNavDirections.selectTab()

        fun pickerTab(): NavDirections = HomeNavDirections.pickerTab()

        fun previewTab(): NavDirections = HomeNavDirections.previewTab()

        fun settingsTab(): NavDirections = HomeNavDirections.settingsTab()

        fun helpTab(): NavDirections = HomeNavDirections.helpTab()
    }
}
