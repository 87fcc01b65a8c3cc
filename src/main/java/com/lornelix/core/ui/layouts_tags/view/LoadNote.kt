/*
 * Fetches a release note in the activity's lifecycle scope and hands each emitted state to
 * LoadNoteCollector.
 */
package com.lornelix.core.ui.layouts_tags.view

import androidx.lifecycle.lifecycleScope
import com.lornelix.core.ui.release_notes.ReleaseNotesRepository
import kotlinx.coroutines.launch

internal fun LayoutsTagsActivity.loadNote(empty: List<String>) {
    // The launched collection is cancelled when the activity's lifecycle is destroyed.
    lifecycleScope.launch {
        ReleaseNotesRepository().getReleaseNote(empty).collect(LoadNoteCollector(this@loadNote))
    }
}
