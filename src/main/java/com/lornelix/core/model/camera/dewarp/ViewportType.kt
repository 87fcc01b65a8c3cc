/*
 * Lists viewport layouts, each with a display string resource and an integer key (1, 2 or 4) used
 * for lookup.
 */
package com.lornelix.core.model.camera.dewarp

import androidx.annotation.StringRes
import com.lornelix.hanwha.android.R

enum class ViewportType(@StringRes val stringRes: Int, val key: Int) {
    SINGLE(R.string.Single, 1),
    DOUBLE_PANORAMA(R.string.DoublePanorama, 2),
    QUAD(R.string.Quad, 4);

    companion object {
        /**
         * A null or unmatched key such as 3 yields null.
         */
        fun valueOfKey(key: Int?): ViewportType? {
            return entries.firstOrNull { it.key == key }
        }
    }
}
