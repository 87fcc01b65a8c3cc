/*
 * Forwards successfully loaded release-note lines to the activity for display.
 */
package com.lornelix.core.ui.layouts_tags.view

import com.lornelix.core.util.State
import kotlinx.coroutines.flow.FlowCollector

internal class ReleaseNotesCollector(private val activity: LayoutsTagsActivity) :
    FlowCollector<State<List<String>>> {
    override suspend fun emit(value: State<List<String>>) {
        // Only Success reaches the UI, so errors and loading produce no visible change.
        when (value) {
            is State.Success -> {
                activity.showReleaseNotes(value.data)
            }

            is State.Error -> {

            }

            is State.Loading -> {}
        }
    }

}
