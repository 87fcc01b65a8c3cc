package com.lornelix.core.ui.users.admin

import android.os.Parcelable
import androidx.annotation.StringRes
import com.lornelix.hanwha.android.R
import kotlinx.parcelize.Parcelize

/**
 * What an administrator can access, by resource: the title and text that
 * [ResourceGrantInformationFragment] shows in place of the grant list.
 */
@Parcelize
enum class ResourceGrantInformation(@StringRes val titleResId: Int, @StringRes val textResId: Int) : Parcelable {
    CAMERAS(R.string.Cameras, R.string.AllCamerasAccess),
    LOCATIONS(R.string.Locations, R.string.AllLocationsAccess),
    LAYOUTS(R.string.Layouts, R.string.AllLayoutAccess),
    ACCOUNTS(R.string.Accounts, R.string.AllAccountsAccess),
}
