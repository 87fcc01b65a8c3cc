/*
 * Rebinds the item at the previous layout's position; a null layout does nothing.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

internal fun handlePreviousLayout(fragment: LayoutsHomeFragment, layout: LayoutsHomeViewModel.LayoutToPosition?) {
    layout?.let { fragment.layoutsAdapter.notifyItemChanged(it.position) }
}
