/*
 * Collects view-model states for the fragment. Only the showDialogForDemo flag is acted on, and
 * the demo-user dialog is shown again for every state that has it set.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

import kotlinx.coroutines.flow.FlowCollector

class ViewModelStateCollector(private val fragment: LayoutsHomeFragment) : FlowCollector<LayoutsHomeViewModel.State> {
    override suspend fun emit(value: LayoutsHomeViewModel.State) {
        handleState(value)
    }
    
    private fun handleState(state: LayoutsHomeViewModel.State) {
        if (state.showDialogForDemo) fragment.showDemoUserDialog()
    }
}
