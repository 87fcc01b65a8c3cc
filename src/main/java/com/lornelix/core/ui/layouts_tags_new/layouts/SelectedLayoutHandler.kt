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
                // The home's view is made again on each return to it: before its first layout, a smooth scroll
                // would lay the chips out at no size, and the chip it starts from would stay 0 px tall.
                if (layoutsRecycler.isLaidOut) layoutsRecycler.smoothScrollToPosition(it.position)
                else layoutsRecycler.scrollToPosition(it.position)
            }
            fragment.layoutsAdapter.selectedLayoutId = it.layout.id
            fragment.layoutsAdapter.notifyItemChanged(it.position)
        }
    }
}
