/*
 * Re-applies one refresh load state to the fragment each time its view lifecycle reaches STARTED,
 * and suspends until that lifecycle is destroyed.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.CombinedLoadStates

internal suspend fun observeLoadStates(fragment: LayoutsHomeFragment, loadStates: CombinedLoadStates) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        handleLoadState(fragment, loadStates.refresh)
    }
}
