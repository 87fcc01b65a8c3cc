/*
 * Loads release notes for a version string and passes each emitted state to ReleaseNotesCollector.
 */
package com.lornelix.core.ui.layouts_tags.view

import androidx.lifecycle.lifecycleScope
import com.lornelix.core.ui.release_notes.ReleaseNotesRepository
import kotlinx.coroutines.launch

internal fun LayoutsTagsActivity.loadReleaseNotes(currentVersion: String) {
    // A new repository is built on every call.
    lifecycleScope.launch {
        ReleaseNotesRepository().getReleaseNotes(currentVersion).collect(ReleaseNotesCollector(this@loadReleaseNotes))
    }
}
