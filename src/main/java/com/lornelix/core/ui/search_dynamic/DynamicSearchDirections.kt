package com.lornelix.core.ui.search_dynamic

import androidx.navigation.NavDirections
import com.lornelix.core.TagsNavDirections
import com.lornelix.core.model.device.Tag

/**
 * An action-id is an edge connecting two fragments in the NavGraph.
 */
class DynamicSearchDirections {

    companion object {
        /**
         * The tag is optional and null by default. It is passed unchanged to the tags home action.
         */
        fun actionToSearch(tag: Tag? = null): NavDirections {
            return TagsNavDirections.actionOpenTagsHome(tag)
        }
    }
}
