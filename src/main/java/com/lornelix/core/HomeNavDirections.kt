/*
 * Collects the navigation directions used from the home area. Directions with arguments are nested
 * data classes that write their fields into a Bundle under fixed keys, while destinations without
 * arguments use ActionOnlyNavDirections with just an action id. Companion factories are the entry
 * points and return plain NavDirections. Several factories forward to others, so logout reuses the
 * login action, and the homes for users with and without permissions reuse the reseller dashboard
 * and sales assistant actions.
 */
package com.lornelix.core

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.ui.files.archive.FilesTabType
import com.lornelix.core.ui.files.downloads.DownloadsTabType
import com.lornelix.core.ui.more.view.MoreDialogFragmentArguments
import com.lornelix.hanwha.android.R
import java.io.Serializable

/**
 * The class cannot be instantiated; only its nested classes and companion members are used.
 */
class HomeNavDirections private constructor() {
    data class ActionToArchiveNavGraph(val tabType: FilesTabType = FilesTabType.Files) : NavDirections {
        override val actionId: Int = R.id.action_to_archiveNavGraph
        override val arguments: Bundle
            get() = Bundle().apply {
                // Each read of arguments builds a new Bundle. An enum is Serializable in Java, so
                // an enum tab type lands in the second branch unless it also implements
                // Parcelable. There is no else branch, so a type that is neither writes no tabType
                // key.
                if (Parcelable::class.java.isAssignableFrom(FilesTabType::class.java)) {
                    putParcelable("tabType", tabType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(FilesTabType::class.java)) {
                    putSerializable("tabType", tabType as Serializable)
                }
            }
    }

    /**
     * This has the same shape as the archive action, but it is typed with DownloadsTabType and
     * bound to the downloads graph action id.
     */
    data class ActionToDownloadsNavGraph(val tabType: DownloadsTabType = DownloadsTabType.Files) : NavDirections {
        override val actionId: Int = R.id.action_to_downloadsNavGraph
        override val arguments: Bundle
            get() = Bundle().apply {
                if (Parcelable::class.java.isAssignableFrom(DownloadsTabType::class.java)) {
                    putParcelable("tabType", tabType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DownloadsTabType::class.java)) {
                    putSerializable("tabType", tabType as Serializable)
                }
            }
    }

    data class ActionToMoreDialog(val moreArguments: MoreDialogFragmentArguments) : NavDirections {
        override val actionId: Int = R.id.action_to_moreDialog
        override val arguments: Bundle
            get() = Bundle().apply {
                // Unlike the tab actions, this one has an else branch, which throws
                // UnsupportedOperationException when arguments are read if the type is neither
                // Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(MoreDialogFragmentArguments::class.java)) {
                    putParcelable("moreArguments", moreArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MoreDialogFragmentArguments::class.java)) {
                    putSerializable("moreArguments", moreArguments as Serializable)
                } else {
                    throw UnsupportedOperationException(
                        MoreDialogFragmentArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
    }

    data class ActionToLayoutsNavGraph(val nowLogIn: Boolean = false) : NavDirections {
        override val actionId: Int = R.id.action_to_layoutsNavGraph
        override val arguments: Bundle
            get() = Bundle().apply {
                // The flag is written on every read, so the Bundle always holds nowLogIn, and it
                // is false when the caller passes nothing.
                putBoolean("nowLogIn", nowLogIn)
            }
    }

    data class ActionToMapFragment(val layout: LayoutV3? = null) : NavDirections {
        override val actionId: Int = R.id.action_to_mapFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // A null layout is cast to a nullable Parcelable or Serializable, so the key is
                // still written with a null value; for example, actionToMap() yields a Bundle
                // whose layout entry is null.
                if (Parcelable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    putParcelable("layout", layout as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LayoutV3::class.java)) {
                    putSerializable("layout", layout as Serializable?)
                }
            }
    }

    companion object {
        /**
         * Factories return NavDirections, so callers see the action id and arguments but not the
         * concrete class, while data class equality still compares the wrapped values.
         */
        fun actionToArchive(tabType: FilesTabType = FilesTabType.Files): NavDirections = ActionToArchiveNavGraph(tabType)

        fun actionToMoreDialog(moreArguments: MoreDialogFragmentArguments): NavDirections = ActionToMoreDialog(moreArguments)

        fun actionToDownloads(tabType: DownloadsTabType = DownloadsTabType.Files): NavDirections = ActionToDownloadsNavGraph(tabType)

        fun actionToLayouts(nowLogIn: Boolean = false): NavDirections = ActionToLayoutsNavGraph(nowLogIn)

        fun actionToMap(layout: LayoutV3? = null): NavDirections = ActionToMapFragment(layout)

        /**
         * ActionOnlyNavDirections carries only the action id and an empty argument Bundle; the
         * factories below, up to actionToLogin, work the same way, each with its own id.
         */
        fun actionToBiometric(): NavDirections = ActionOnlyNavDirections(R.id.action_to_biometricFragment)

        fun actionToFirstResponder(): NavDirections = ActionOnlyNavDirections(R.id.action_to_firstResponderFragment)

        fun actionToHelpCenter(): NavDirections = ActionOnlyNavDirections(R.id.action_to_helpCenterFragment)

        fun actionToDashboard(): NavDirections = ActionOnlyNavDirections(R.id.action_to_dashboardNavGraph)

        fun actionToProfile(): NavDirections = ActionOnlyNavDirections(R.id.action_to_profileNavGraph)

        fun actionToResellerDashboard(): NavDirections = ActionOnlyNavDirections(R.id.action_to_resellerDashboardNavGraph)

        fun actionToTags(): NavDirections = ActionOnlyNavDirections(R.id.action_to_tagsNavGraph)

        fun actionToSalesAssistant(): NavDirections = ActionOnlyNavDirections(R.id.action_to_salesAssistantNavGraph)

        fun actionToUser(): NavDirections = ActionOnlyNavDirections(R.id.action_to_userNavGraph)

        fun actionToVideoSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_to_videoSearchNavGraph)

        fun actionToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_to_loginNavGraph)

        /**
         * Logout goes to the login screen the same way, with the whole back stack cleared.
         */
        fun actionLogOut(): NavDirections = actionToLogin()

        /**
         * Home of a master-account user: the reseller dashboard, or the sales assistant for a user
         * without permissions.
         */
        fun withPermissions(): NavDirections = actionToResellerDashboard()

        /**
         * This returns the same directions as actionToSalesAssistant, so both share one action id.
         */
        fun withoutPermissions(): NavDirections = actionToSalesAssistant()
    }
}
