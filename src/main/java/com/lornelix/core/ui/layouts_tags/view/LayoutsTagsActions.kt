/*
 * Extension actions on LayoutsTagsActivity; both route to the same onMoreClicked handler.
 */
package com.lornelix.core.ui.layouts_tags.view

internal fun LayoutsTagsActivity.runLayoutsMoreAction() {
    viewModel.onMoreClicked()
}

internal fun LayoutsTagsActivity.runTagsMoreAction() {
    viewModel.onMoreClicked()
}
