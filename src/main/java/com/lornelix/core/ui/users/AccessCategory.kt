/*
 * Maps each kind of user access to four string resources and turns an all-access flag plus a count
 * into one display label. Callers supply the resource lookup function, so the text comes from
 * whatever that function resolves.
 */
package com.lornelix.core.ui.users

import androidx.annotation.StringRes
import com.lornelix.hanwha.android.R

/**
 * Each subclass fixes its four resource ids, and every label for that category comes from one of
 * them.
 */
sealed class AccessCategory(
    @param:StringRes val allLabelRes: Int,
    @param:StringRes val pluralLabelRes: Int,
    @param:StringRes val singularLabelRes: Int,
    @param:StringRes val emptyLabelRes: Int,
) {
    data object Accounts : AccessCategory(
        allLabelRes = R.string.AllAccountsAccess,
        pluralLabelRes = R.string.Accounts,
        singularLabelRes = R.string.Account,
        emptyLabelRes = R.string.NoAccounts,
    )

    data object Cameras : AccessCategory(
        allLabelRes = R.string.AllCamerasAccess,
        pluralLabelRes = R.string.Cameras,
        singularLabelRes = R.string.Camera,
        emptyLabelRes = R.string.NoCameras,
    )

    data object Roles : AccessCategory(
        allLabelRes = R.string.AllRolesAccess,
        pluralLabelRes = R.string.Roles,
        singularLabelRes = R.string.Role,
        emptyLabelRes = R.string.NoRoles,
    )

    data object Layouts : AccessCategory(
        allLabelRes = R.string.AllLayoutAccess,
        pluralLabelRes = R.string.Layouts,
        singularLabelRes = R.string.Layout,
        emptyLabelRes = R.string.NoLayouts,
    )

    data object Locations : AccessCategory(
        allLabelRes = R.string.AllLocationsAccess,
        pluralLabelRes = R.string.Locations,
        singularLabelRes = R.string.Location,
        emptyLabelRes = R.string.NoLocations,
    )

    data object Permissions : AccessCategory(
        allLabelRes = R.string.Admin,
        pluralLabelRes = R.string.Permissions,
        singularLabelRes = R.string.Permission,
        emptyLabelRes = R.string.NoPermissionsGranted,
    )

    /**
     * Checks run in order: the all-access flag first, then count above one, then exactly one, so
     * zero or negative counts fall to the empty label. For Cameras with count 3 the result is "3 "
     * plus the lowercased plural string, and trim drops the trailing space if that string is
     * blank.
     */
    fun formatLabel(allAccess: Boolean, count: Int, getString: (id: Int) -> String): String {
        return when {
            allAccess -> getString(allLabelRes)
            count > 1 -> "$count ${getString(pluralLabelRes).lowercase()}".trim()
            count == 1 -> "$count ${getString(singularLabelRes).lowercase()}".trim()
            else -> getString(emptyLabelRes)
        }
    }
}
