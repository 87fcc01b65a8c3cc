package com.lornelix.core.ui.layouts_tags_new.layouts

internal fun handleSelectedLayout(fragment: LayoutsHomeFragment, layout: LayoutsHomeViewModel.LayoutToPosition?) {

    layout?.let {
        // binding!! throws if this runs after the view is destroyed.
        fragment.binding!!.apply {
            bottomNavigation.bindScrollBehavior()
            swipeRefreshLayout.isRefreshing = false
            content.apply {
                // The page only moves when it differs, and it jumps without animation.
                if (pager.currentItem != it.position)
                    pager.setCurrentItem(it.position, false)
                layoutsRecycler.smoothScrollToPosition(it.position)
            }
            fragment.layoutsAdapter.selectedLayoutId = it.layout.id
            fragment.pagerAdapter.notifyItemChanged(it.position)
        }
    }
}
