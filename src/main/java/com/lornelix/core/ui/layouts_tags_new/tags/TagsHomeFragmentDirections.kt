/*
 * Builds the navigation directions reachable from the tags home screen. The tag details action
 * hands off to the shared TagsNavDirections action, search carries the tabs array as an argument,
 * and maps uses an action with no arguments.
 */
package com.lornelix.core.ui.layouts_tags_new.tags

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.core.TagsNavDirections
import com.lornelix.core.model.device.Tag
import com.lornelix.core.model.search.DynamicSearchItem
import com.lornelix.hanwha.android.R

class TagsHomeFragmentDirections private constructor() {
  private data class ActionOpenSearch(
    public val tabs: Array<DynamicSearchItem>,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_open_search

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get()  {
        val result = Bundle()
        // A new Bundle is built on each read of arguments, with the tabs stored as a parcelable
        // array under "tabs".
        result.putParcelableArray("tabs", this.tabs)
        return result
      }
  }

  public companion object {
    public fun actionTagDetails(tag: Tag? = null): NavDirections =
        TagsNavDirections.actionOpenTagsHome(tag)

    public fun actionOpenSearch(tabs: Array<DynamicSearchItem>): NavDirections =
        ActionOpenSearch(tabs)

    public fun actionOpenMaps(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_maps)
  }
}
