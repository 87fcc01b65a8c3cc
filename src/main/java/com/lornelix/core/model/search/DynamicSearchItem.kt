/*
 * Lists the dynamic search sections. Each entry pairs a header string resource and a filter hint
 * string resource with a factory that builds that section's search fragment. Being Parcelable, an
 * entry can be put in a Bundle or Intent.
 */
package com.lornelix.core.model.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.lornelix.core.ui.search_dynamic.DynamicSearchBaseFragment
import com.lornelix.core.ui.search_dynamic.camera.CameraSearchFragment
import com.lornelix.core.ui.search_dynamic.layout.LayoutSearchFragment
import com.lornelix.core.ui.search_dynamic.tag.TagSearchFragment
import com.lornelix.hanwha.android.R
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DynamicSearchItem(
    @StringRes val headerStringRes: Int,
    @StringRes val searchHintStringRes: Int,
    val getInstance: () -> DynamicSearchBaseFragment<*>
) : Parcelable {
    /**
     * getInstance builds a new fragment on every call, so callers never get a shared instance
     * back.
     */
    LAYOUTS(R.string.Layouts, R.string.FilterLayouts, { LayoutSearchFragment() }),
    TAGS(R.string.Tags, R.string.FilterTags, { TagSearchFragment() }),
    CAMERAS(R.string.Cameras, R.string.FilterCameras, { CameraSearchFragment() })
}
