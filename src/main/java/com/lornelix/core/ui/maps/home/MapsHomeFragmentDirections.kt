/*
 * Provides this screen's one navigation action by delegating to
 * TagsNavDirections.actionOpenTagsHome with the given tag, which is null by default. The private
 * constructor leaves only the companion usable.
 */
package com.lornelix.core.ui.maps.home

import androidx.navigation.NavDirections
import com.lornelix.core.TagsNavDirections
import com.lornelix.core.model.device.Tag

class MapsHomeFragmentDirections private constructor() {
    companion object {
        fun actionOpenTag(tag: Tag? = null): NavDirections = TagsNavDirections.actionOpenTagsHome(tag)
    }
}
