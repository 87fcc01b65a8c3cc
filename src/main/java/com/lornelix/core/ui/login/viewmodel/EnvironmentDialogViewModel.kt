package com.lornelix.core.ui.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.Environment
import com.lornelix.core.ui.login.UpdateEnvironmentUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel responsible for managing the environment configuration state.
 *
 * Allows changing the application's environment and updating the state
 * reactively through a [StateFlow].
 */
class EnvironmentDialogViewModel(
    private val sessionManager: SessionManager = SessionManager,
    private val updateEnvironmentUseCase: UpdateEnvironmentUseCase =
        UpdateEnvironmentUseCase(sessionManager),
) : ViewModel() {

    /**
     * Seeded once from sessionManager when the ViewModel is created; later changes made to
     * sessionManager elsewhere do not reach this state.
     */
    private val _state = MutableStateFlow(
        State(
            environment = sessionManager.environment,
            testSupportedCameras = sessionManager.isTestSupportedCameras
        )
    )

    /** Public observable state representing the current environment configuration. */
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Updates the active environment.
     *
     * This will both update the local UI state and apply the change
     * through the use case.
     *
     * @param environment The new environment to apply.
     */
    fun update(environment: Environment): Job = viewModelScope.launch {
        // The state is set before the use case runs, so observers see the new environment even if
        // the use case takes time or throws.
        _state.update { state -> state.copy(environment = environment) }
        updateEnvironmentUseCase(environment)
    }

    /**
     * Runs synchronously, unlike update, so the state and sessionManager both hold the new value
     * when this returns.
     */
    fun setTestSupportedCameras(testSupportedCameras: Boolean) {
        _state.update { state -> state.copy(testSupportedCameras = testSupportedCameras) }
        sessionManager.isTestSupportedCameras = testSupportedCameras
    }

    /**
     * State model representing the current environment configuration.
     *
     * @property environment The currently active environment.
     * @property testSupportedCameras Whether the test supported cameras option is enabled.
     */
    data class State(
        val environment: Environment,
        val testSupportedCameras: Boolean,
    )
}
