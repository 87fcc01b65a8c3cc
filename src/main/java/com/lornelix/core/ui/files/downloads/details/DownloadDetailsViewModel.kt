/*
 * Keeps the download details screen's id, notes and tags in a StateFlow and sends edits of notes
 * and tags to the server. updateNotes and updateTags write the new value into state at once, then
 * launch a coroutine on the injected dispatcher that calls the matching use case. An error result
 * emits a string resource id on errors, while state keeps the edited value. setDownloadId must run
 * first for any server call to happen.
 */
package com.lornelix.core.ui.files.downloads.details

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.ui.history_browser.exports.video.use_case.DurationFormatter
import com.lornelix.core.use_case.api.files.UpdateDownloadNotesUseCase
import com.lornelix.core.use_case.api.files.UpdateDownloadTagsUseCase
import com.lornelix.core.util.StatusResult
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

class DownloadDetailsViewModel(
    private val updateNotesUseCase: UpdateDownloadNotesUseCase = UpdateDownloadNotesUseCase(),
    private val updateTagsUseCase: UpdateDownloadTagsUseCase = UpdateDownloadTagsUseCase(),
    private val getDurationFormattedUseCase: DurationFormatter = DurationFormatter(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    @Parcelize
    data class State(
        val downloadId: String? = null,
        val notes: String? = null,
        val tags: List<String>? = null
    ) : Parcelable

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * With no replay or buffer, an error emitted while nothing collects errors is dropped.
     */
    private val mutableErrors = MutableSharedFlow<Int>()
    val errors = mutableErrors.asSharedFlow()

    /**
     * Blank notes read as null, e.g. "  " gives null, so empty and missing notes look the same to
     * callers.
     */
    val notes: String? get() = state.value.notes?.takeIf { it.isNotBlank() }

    /**
     * Uses joinToString's default ", " separator: ["a", "b"] gives "a, b", and an empty list gives
     * null.
     */
    val tagsJoined: String? get() = state.value.tags?.takeIf { it.isNotEmpty() }?.joinToString()

    fun formatDuration(startTimestamp: DateTime, endTimestamp: DateTime): String? {
        return getDurationFormattedUseCase.format(startTimestamp, endTimestamp)
    }

    fun hasDownloadId(): Boolean {
        return state.value.downloadId != null
    }

    fun setDownloadId(downloadId: String) {
        // copy keeps the notes and tags, changing only the id.
        mutableState.value = state.value.copy(downloadId = downloadId)
    }

    fun setNotes(notes: String) {
        mutableState.value = state.value.copy(notes = notes)
    }

    fun setTags(tags: List<String>) {
        mutableState.value = state.value.copy(tags = tags)
    }

    fun updateNotes(notes: String): Job {
        val previousState = mutableState.value
        //update notes without delay
        setNotes(notes)
        return viewModelScope.launch(dispatcher) {
            // The id comes from the snapshot taken when the call was made. A null id ends the
            // coroutine without a server call, but the local change stays.
            val id = previousState.downloadId ?: return@launch
            //sync notes with server
            when (val result = updateNotesUseCase.invoke(id, notes)) {
                is StatusResult.Error<*> -> {
                    //only show error notification
                    mutableErrors.emit(R.string.default_error_msg)
                }
                else -> {}
            }
        }
    }

    fun updateTags(tags: List<String>): Job {
        val previousState = mutableState.value
        //update tags without delay
        setTags(tags)
        return viewModelScope.launch(dispatcher) {
            // As with notes, a null id skips the server sync and leaves the new tags in state.
            val id = previousState.downloadId ?: return@launch
            //sync tags with server
            when (val result = updateTagsUseCase.invoke(id, tags)) {
                is StatusResult.Error<*> -> {
                    //only show error notification
                    mutableErrors.emit(R.string.default_error_msg)
                }
                else -> {}
            }
        }
    }
}
