/*
 * Keeps the profile screen's chosen appearance mode, starting from the session's current value,
 * and exposes it as a read-only shared flow. A new selection updates that flow first, then hands
 * the mode to the update use case inside the view model's coroutine scope, so the work is
 * cancelled if the view model is cleared.
 */
package com.lornelix.core.ui.profile.view.mode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.profile.AppearanceMode
import com.lornelix.core.use_case.profile.UpdateAppearanceModeUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ProfileAppearanceModeViewModel(
    private val updateAppearanceModeUseCase: UpdateAppearanceModeUseCase = UpdateAppearanceModeUseCase(),
    sessionManager: SessionManager = SessionManager,
) : ViewModel() {

    /**
     * The session value is read once, at construction, so later changes to the session do not show
     * up here.
     */
    private val mutableAppearanceMode = MutableStateFlow(sessionManager.appearanceMode)
    val appearanceMode: SharedFlow<AppearanceMode> = mutableAppearanceMode.asSharedFlow()

    fun updateAppearanceMode(appearanceMode: AppearanceMode) = viewModelScope.launch {
        // This is set before the use case runs so collectors see the new mode at once. A StateFlow
        // skips a value equal to its current one, so picking the same mode again emits nothing.
        mutableAppearanceMode.value = appearanceMode
        updateAppearanceModeUseCase.updateAppearanceMode(appearanceMode)
    }
}
