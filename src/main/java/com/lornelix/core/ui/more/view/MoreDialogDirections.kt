package com.lornelix.core.ui.more.view

import androidx.navigation.NavDirections
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsTabType

/**
 * The private constructor leaves only the companion factories. Each one forwards unchanged to the
 * matching HomeNavDirections action.
 */
class MoreDialogDirections private constructor() {
    companion object {
        fun actionToTerms(): NavDirections = HomeNavDirections.actionToTerms()

        fun actionToPrivacyPolicy(): NavDirections = HomeNavDirections.actionToPrivacyPolicy()

        fun actionToSettings(): NavDirections = HomeNavDirections.actionToSettings()

        fun actionToFilesTab(tabType: FilesTabType = FilesTabType.Files): NavDirections = HomeNavDirections.actionToFilesTab(tabType)

        fun actionToDownloadsTab(tabType: DownloadsTabType = DownloadsTabType.Files): NavDirections = HomeNavDirections.actionToDownloadsTab(tabType)

        /**
         * Opens the layouts nav graph. visible defaults to false.
         */
        fun actionToVisibility(visible: Boolean = false): NavDirections = HomeNavDirections.actionToLayoutsNavGraph(visible)

        /**
         * Passes null through when no layout is given, which is also the default.
         */
        fun actionToLayout(layout: LayoutV3? = null): NavDirections = HomeNavDirections.actionToLayout(layout)

        /**
         * moreArguments has no default and is always required, which matches the missing-argument
         * check in MoreDialogFragmentArgs.fromBundle.
         */
        fun actionToMore(
            moreArguments: MoreDialogFragmentArguments
        ): NavDirections = HomeNavDirections.actionToMore(moreArguments)

        fun actionToDefault(): NavDirections = HomeNavDirections.actionToDefault()

        fun actionToEmpty(): NavDirections = HomeNavDirections.actionToEmpty()

        fun actionToLoading(): NavDirections = HomeNavDirections.actionToLoading()

        fun actionToError(): NavDirections = HomeNavDirections.actionToError()

        fun actionToClose(): NavDirections = HomeNavDirections.actionToClose()

        fun actionToShare(): NavDirections = HomeNavDirections.actionToShare()

        fun actionToDelete(): NavDirections = HomeNavDirections.actionToDelete()

        fun actionToRename(): NavDirections = HomeNavDirections.actionToRename()
    }
}
