/*
 * Builds the navigation action back to the layouts home, carrying an optional layout and a
 * returnResult flag; the holder class cannot be instantiated.
 */
package com.lornelix.core.ui.layouts_tags_new.add_cameras

import androidx.navigation.NavDirections
import com.lornelix.core.LayoutNavDirections
import com.lornelix.core.model.layout.LayoutV3

class AddCamerasFragmentDirections private constructor() {
    companion object {
        fun toAction(layout: LayoutV3? = null, returnResult: Boolean = false): NavDirections = LayoutNavDirections.openLayoutsHome(layout, returnResult)
    }
}
