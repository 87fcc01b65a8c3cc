/*
 * Lists camera mount positions, each with a display string resource and a text key used for
 * lookup.
 */
package com.lornelix.core.model.camera.dewarp

import androidx.annotation.StringRes
import com.lornelix.hanwha.android.R

enum class Mount(@StringRes val stringRes: Int, val key: String) {
    Ceiling(R.string.Ceiling, "ceiling"),
    Floor(R.string.Floor, "floor"),
    Wall(R.string.Wall, "wall")
    ;

    companion object {
        fun valueOfKey(key: String?): Mount? {
            // A null or unmatched key returns null.
            return entries.firstOrNull { it.key == key }
        }
    }
}
