package com.lornelix.core.ui.dashboard.home

import androidx.annotation.StringRes
import com.lornelix.hanwha.android.R

/**
 * The dashboard's tabs, in page order: the ordinal is the page index.
 */
enum class DashboardCategory(@StringRes val tabTitleResId: Int, @StringRes val searchHintResId: Int) {
    CAMERAS(R.string.Cameras, R.string.SearchCameras),
    BRIDGES(R.string.Bridges, R.string.SearchBridges),
    SWITCHES(R.string.Switches, R.string.SearchSwitches),
}
