/*
 * Builds the navigation action that leaves the layout edit screen by passing an optional layout
 * and a new-layout flag to LayoutNavDirections.openLayoutsHome.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts.edit

import androidx.navigation.NavDirections
import com.lornelix.core.LayoutNavDirections
import com.lornelix.core.model.layout.LayoutV3

public class LayoutEditModeFragmentDirections private constructor() {
    companion object {
        public fun toAction(layout: LayoutV3? = null, isNew: Boolean = false): NavDirections {
            return LayoutNavDirections.openLayoutsHome(layout, isNew)
        }
    }
}
