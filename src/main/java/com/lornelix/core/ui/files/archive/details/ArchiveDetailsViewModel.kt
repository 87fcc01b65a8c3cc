/*
 * Keeps the name, notes and tags of one archived file in a state flow and sends edits through the
 * update use cases. The view first sets the file id and starting values with the plain setters.
 * Each update method writes the new value into state at once, then launches a coroutine on the
 * given dispatcher that calls its use case with the file id. A failed call emits a string resource
 * id on errors, and the state keeps the new value either way. Read-only helpers format notes, tags
 * and a duration for display.
 */
package com.lornelix.core.ui.files.archive.details

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.history_browser.exports.video.use_case.DurationFormatter
import com.lornelix.core.use_case.api.files.UpdateFileNameUseCase
import com.lornelix.core.use_case.api.files.UpdateFileNotesUseCase
import com.lornelix.core.use_case.api.files.UpdateFileTagsUseCase
import com.lornelix.core.util.StatusResult
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

class ArchiveDetailsViewModel(
    private val updateNameUseCase: UpdateFileNameUseCase = UpdateFileNameUseCase(),
    private val updateNotesUseCase: UpdateFileNotesUseCase = UpdateFileNotesUseCase(),
    private val updateTagsUseCase: UpdateFileTagsUseCase = UpdateFileTagsUseCase(),
    private val getDurationFormattedUseCase: DurationFormatter = DurationFormatter(),
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : ViewModel() {

    /**
     * Parcelable, so it can be written into a Bundle or Parcel.
     */
    @Parcelize
    data class State(
        val fileId: String? = null,
        val name: String? = null,
        val notes: String? = null,
        val tags: List<String>? = null
    ) : Parcelable

    /**
     * Every setter replaces State with a copy that changes one field, and setting a value equal to
     * the current one does not re-emit.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until the current collectors take the id, and an
     * id emitted while nothing collects is lost.
     */
    private val mutableErrors = MutableSharedFlow<Int>()
    val errors: SharedFlow<Int> = mutableErrors.asSharedFlow()

    fun formatDuration(startTimestamp: DateTime, endTimestamp: DateTime): String? {
        return getDurationFormattedUseCase.format(
            startTimestamp,
            endTimestamp
        )
    }

    fun getNotes(): String? {

        // Blank notes such as "  " give null, the same as having no notes.
        return state.value.notes?.takeIf { it.isNotBlank() }
    }

    fun getTagsText(): String? {

        // Null or empty tags give null, and ["a", "b"] gives "a, b" through joinToString's default
        // separator.
        return state.value.tags?.takeIf { it.isNotEmpty() }?.joinToString()
    }

    val canEditArchive: Boolean
        get() {
            // A missing user gives false, and only editArchive equal to 1 allows editing.
            return sessionManager.user?.editArchive == 1
        }

    val hasFile: Boolean
        get() {
            return state.value.fileId != null
        }

    fun setFileId(fileId: String) {
        mutableState.value = mutableState.value.copy(fileId = fileId)
    }

    fun setName(name: String) {
        mutableState.value = mutableState.value.copy(name = name)
    }

    fun setNotes(notes: String) {
        mutableState.value = mutableState.value.copy(notes = notes)
    }

    fun setTags(tags: List<String>) {
        mutableState.value = mutableState.value.copy(tags = tags)
    }

    fun updateName(name: String): Job {
        val currentState = mutableState.value
        setName(name)

        return viewModelScope.launch(dispatcher) {
            // Without a file id the coroutine ends without calling the use case, but the local
            // name has already been set.
            val fileId = currentState.fileId ?: return@launch
            val result = updateNameUseCase(fileId, name)

            // Only an Error result is reported, and any other result counts as success.
            if (result is StatusResult.Error<*>) {

                mutableErrors.emit(R.string.InternalError)
            }
        }
    }

    fun updateNotes(notes: String): Job {
        val currentState = mutableState.value
        setNotes(notes)

        return viewModelScope.launch(dispatcher) {
            val fileId = currentState.fileId ?: return@launch
            val result = updateNotesUseCase.updateNotes(fileId, notes)

            if (result is StatusResult.Error<*>) {

                mutableErrors.emit(R.string.InternalError)
            }
        }
    }

    fun updateTags(tags: List<String>): Job {
        val currentState = mutableState.value
        setTags(tags)

        return viewModelScope.launch(dispatcher) {
            val fileId = currentState.fileId ?: return@launch
            val result = updateTagsUseCase.updateTags(fileId, tags)

            if (result is StatusResult.Error<*>) {

                mutableErrors.emit(R.string.InternalError)
            }
        }
    }
}
