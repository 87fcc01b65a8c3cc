/*
 * Reacts to release-note loading states by toggling the view model's noteVisible flag. On success
 * it may also ask the activity to show the update note.
 */
package com.lornelix.core.ui.layouts_tags.view

import com.lornelix.core.model.notes.ReleseNotes
import com.lornelix.core.util.State
import kotlinx.coroutines.flow.FlowCollector

internal class LoadNoteCollector(private val activity: LayoutsTagsActivity): FlowCollector<State<ReleseNotes>> {
    override suspend fun emit(value: State<ReleseNotes>) {
        when (value) {
            is State.Success -> {
                // endDate is compared with current epoch milliseconds, so a note whose end time
                // has passed is hidden.
                if (System.currentTimeMillis() > value.data.endDate) {
                    activity.viewModel.noteVisible.set(false)
                } else {
                    activity.viewModel.noteVisible.set(true)
                    // The update note is skipped only when currentVersion equals this exact
                    // string.
                    if (activity.currentVersion != "8.0.9") {
                        activity.showUpdateNote()
                    }
                }
            }

            is State.Error -> {
            }
            is State.Loading -> {
            }
        }

    }

}
