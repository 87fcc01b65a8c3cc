/*
 * Holds the layout edited on a settings screen and sends create, update and delete requests for it
 * through the repository. initLayout must run first: it seeds layoutState once and keeps the
 * original for comparison. updateLayout applies edits to that state and recomputes the save-button
 * mode. saveChanges and deleteLayout run on the dispatcher in viewModelScope and report
 * StatusLoading first, then StatusIdle on success or Error on failure. eventFlow turns those
 * reports into in-progress, close or idle screen states.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.api.layout.LayoutApi
import com.lornelix.core.api.layout.LayoutRemoteApi
import com.lornelix.core.api.layout.LayoutRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.layout.LayoutUpdate
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.StatusResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

/**
 * Each default builds the real Retrofit-backed repository and session, and any of them can be
 * replaced by passing another value.
 */
public class LayoutSettingsViewModel public constructor(
    api: LayoutApi = ApiClient.retrofit.create(
        LayoutApi::class.java
    ),
    private val repository: LayoutRemoteApi = LayoutRepositoryV3(api = api),
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {
    // The layout as first passed in, used to detect unsaved changes
    private var layout: LayoutV3? = null

    private val layoutState: MutableStateFlow<LayoutV3?> = MutableStateFlow(null)
    public val layoutFlow: StateFlow<LayoutV3?> = layoutState.asStateFlow()
    private val isNewLayoutState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    public val isNewLayoutFlow: Flow<SaveButtonStateUpdate> =
        isNewLayoutState.map { if (it) SaveButtonStateUpdate.ADD else SaveButtonStateUpdate.SAVE }
    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped rather than
     * kept for a later collector.
     */
    private val eventChannel: MutableSharedFlow<StatusResult<Throwable>> = MutableSharedFlow()
    public val events: SharedFlow<StatusResult<Throwable>> = eventChannel.asSharedFlow()
    /** The events as the screen shows them: a finished request closes it, a failed one leaves it open. */
    public val eventFlow: Flow<SettingsState.EventUpdate> = events.map {
        when (it) {
            StatusResult.StatusLoading -> SettingsState.EventUpdate.InProgressState
            StatusResult.StatusIdle -> SettingsState.EventUpdate.CloseScreenState
            is StatusResult.Error -> SettingsState.EventUpdate.IdleState
        }
    }

    /**
     * The new layout's id is saved as the session's last layout only after createLayout returns;
     * if createLayout throws, the exception reaches saveChanges' catch and lastLayout keeps its
     * old value.
     */
    private suspend fun create(update: LayoutUpdate) {
        val created: LayoutV3 = this.repository.createLayout(update)
        this.sessionManager.lastLayout = created.id
    }

    public fun deleteLayout(): Job {
        return viewModelScope.launch(this.dispatcher) {
            eventChannel.emit(StatusResult.StatusLoading)
            try {
                val id = layoutFlow.value?.id ?: return@launch
                repository.deleteLayout(id)
                eventChannel.emit(StatusResult.StatusIdle)
            } catch (e: Exception) {
                eventChannel.emit(StatusResult.Error(e))
            }
        }
    }

    public fun saveChanges(createNew: Boolean = false): Job {
        return viewModelScope.launch(this.dispatcher) {
            eventChannel.emit(StatusResult.StatusLoading)
            // LayoutUpdate carries only name, panes and settings, so the placeholder NEW_LAYOUT_ID
            // is never sent when creating.
            val layout: LayoutV3 = layoutFlow.value ?: return@launch
            try {
                val layoutUpdate = LayoutUpdate(layout.name, layout.panes, layout.settings)
                if (createNew) {
                    create(layoutUpdate)
                } else {
                    repository.updateLayout(layout.id, layoutUpdate)
                }
                eventChannel.emit(StatusResult.StatusIdle)
            } catch (e: Exception) {
                eventChannel.emit(StatusResult.Error(e))
            }
        }
    }

    /**
     * Only the first call takes effect, because this.layout is always non-null afterwards; later
     * calls leave the user's edits in place.
     */
    public fun initLayout(layout: LayoutV3?) {
        if (this.layout != null) {
            return
        }
        val it: LayoutV3 = layout ?: LayoutV3.createCustomLayout(NEW_LAYOUT_NAME, NEW_LAYOUT_ID)
        this.layout = it
        this.layoutState.value = it
        // The ADD mode starts only when no layout was passed in, meaning a blank one was created
        // here.
        this.isNewLayoutState.value = layout == null
    }

    /**
     * Returns null if initLayout has not run yet and Unit once the edit is applied, so callers can
     * tell the two cases apart.
     */
    public fun updateLayout(action: LayoutV3.() -> LayoutV3): Unit? {
        val layout = this.layoutFlow.value ?: return null
        this.layoutState.value = action(layout)
        // Only an existing layout is compared with its original state
        if (layout.id != NEW_LAYOUT_ID) {
            // Compares by equals with the original. For example, renaming "A" to "B" sets the
            // flag, giving ADD; renaming back to "A" clears it, giving SAVE.
            this.isNewLayoutState.value = this.layoutFlow.value != this.layout
        }
        return Unit
    }

    public companion object {
        /**
         * Marks a layout that was built locally by initLayout; updateLayout uses it to skip the
         * change comparison.
         */
        public const val NEW_LAYOUT_ID: String = "new_layout_id"
        public const val NEW_LAYOUT_NAME: String = "New Layout"
    }
}
