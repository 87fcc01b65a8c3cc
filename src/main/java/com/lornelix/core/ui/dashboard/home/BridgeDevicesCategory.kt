/*
 * Each tab pairs its title with the hint of its search field; MULTI_CAMERAS reuses the
 * SearchCameras hint of CAMERAS, and all three tabs set searchable to true.
 */
package com.lornelix.core.ui.dashboard.home

import androidx.annotation.StringRes
import com.lornelix.hanwha.android.R

/**
 * The tabs of a bridge's devices page.
 */
enum class BridgeDevicesCategory(
    @StringRes val titleRes: Int,
    @StringRes val searchHintRes: Int,
    val searchable: Boolean,
) {
    CAMERAS(R.string.Cameras, R.string.SearchCameras, true),
    SPEAKERS(R.string.Speakers, R.string.SearchSpeakers, true),
    MULTI_CAMERAS(R.string.MultiCameras, R.string.SearchCameras, true),
}
