/*
 * Holds the device settings screen state in a StateFlow seeded from SessionManager, and writes
 * each change back through the update use case. update runs the caller's function in
 * viewModelScope and persists the result. It publishes the result only if no other update changed
 * the state meanwhile, and otherwise retries.
 */
package com.lornelix.core.ui.profile.view.device_settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.use_case.core.UpdateSessionManagerFieldsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileDeviceSettingsViewModel(
    private val sessionManager: SessionManager = SessionManager,
    private val updateSessionManager: UpdateSessionManagerFieldsUseCase = UpdateSessionManagerFieldsUseCase(sessionManager)
) : ViewModel() {

    /**
     * clickCounter is never loaded or persisted, so it starts at 0 in every new ViewModel.
     */
    data class State(
        val wifiOnly: Boolean = false,
        val autoLock: Boolean = false,
        val isQLStreamEnabled: Boolean = false,
        val isQLStreamStatusEnabled: Boolean = false,
        val isQLStreamRemotelyEnabled: Boolean = false,
        val clickCounter: Int = 0,
    )

    private val mutableState = MutableStateFlow(
        State(
            wifiOnly = sessionManager.isWifiOnly,
            autoLock = sessionManager.isAutoLock,
            isQLStreamEnabled = sessionManager.isQLStreamEnabled,
            isQLStreamStatusEnabled = sessionManager.isQLStreamStatusEnabled,
            isQLStreamRemotelyEnabled = sessionManager.isQLStreamRemotelyEnabled,
        )
    )

    val state = mutableState.asStateFlow()

    fun update(func: (State) -> State) = viewModelScope.launch {
        while (true) {
            val oldState = state.value
            val newState = func(oldState)

            // The write happens before publishing, so a retry writes again with the recomputed
            // state.
            updateSessionManager(
                wifiOnly = newState.wifiOnly,
                autoLock = newState.autoLock,
                qlStreamEnabled = newState.isQLStreamEnabled,
                qlStreamStatusEnabled = newState.isQLStreamStatusEnabled,
                qlStreamRemotelyEnabled = newState.isQLStreamRemotelyEnabled
            )

            // The comparison uses equals. If another update changed wifiOnly after oldState was
            // read, this fails and func runs again on the newer state.
            if (mutableState.compareAndSet(oldState, newState)) break
        }
    }

}
