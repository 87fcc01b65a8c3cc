/*
 * Supplies three navigation actions that carry no arguments, each a companion function that
 * returns ActionOnlyNavDirections with a fixed resource id. The private constructor keeps the
 * class from being instantiated.
 */
package com.lornelix.core

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.hanwha.android.R

class NavGraphDirections private constructor() {
  companion object {
    public fun actionToFirstResponder(): NavDirections = ActionOnlyNavDirections(R.id.action_to_firstResponderFragment)

    public fun actionToLayouts(): NavDirections = ActionOnlyNavDirections(R.id.action_to_layoutsNavGraph)

    public fun actionToTags(): NavDirections = ActionOnlyNavDirections(R.id.action_to_tagsNavGraph)
  }
}
