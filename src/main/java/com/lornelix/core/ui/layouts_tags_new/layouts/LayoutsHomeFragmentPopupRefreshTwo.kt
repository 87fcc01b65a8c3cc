/*
 * Second callable action that asks the same toolbar listener to refresh the current page.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

internal class LayoutsHomeFragmentPopupRefreshTwo(private val listener: LayoutsHomeFragment.ToolbarListener) : () -> Unit{
    override fun invoke() {
        listener.refreshCurrentPage()
    }
}
