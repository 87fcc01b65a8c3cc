/*
 * Backs the welcome screen. Login and biometric flags are read from sessionManager once, when the
 * model is built, and refresh() then either marks the session refreshed or logs the user out.
 * Screen state is exposed as a StateFlow, while logout is a separate one-shot SharedFlow event.
 */
package com.lornelix.core.ui.login.welcome

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.use_case.api.login.RefreshSessionUseCase
import com.lornelix.core.use_case.network.LogoutUseCase
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WelcomeViewModel(
    private val refreshSession: RefreshSessionUseCase = RefreshSessionUseCase(),
    private val logoutUseCase: LogoutUseCase = LogoutUseCase(),
    private val sessionManager: SessionManager = SessionManager
) : ViewModel() {

    /**
     * No replay is set, so an event emitted while nothing collects is not delivered later.
     */
    private val logoutEventFlow = MutableSharedFlow<Boolean>()
    val logoutEvents = logoutEventFlow.asSharedFlow()

    /**
     * biometricPassed starts true when biometrics are off, so only an enabled biometric gate waits
     * for markBiometricPassed.
     */
    private val mutableState = MutableStateFlow(
        State(
            sessionManager.isLoggedIn,
            biometricPassed = !sessionManager.isBiometricEnabled
        )
    )
    val state = mutableState.asStateFlow()

    /**
     * Returns null when there is no user. For example, isMaster null with fromMasterAccount false
     * gives layouts_nav_graph.
     */
    fun getNavGraphId() = sessionManager.user?.let {
        if ((it.isMaster ?: 0) > 0 || it.fromMasterAccount)
            if (it.isWithoutPermissions) R.id.sales_assistant_nav_graph else R.id.reseller_dashboard_nav_graph
        else
            R.id.layouts_nav_graph
    }

    fun markBiometricPassed() {
        mutableState.update { it.copy(biometricPassed = true) }
    }

    fun refresh(): Job = viewModelScope.launch {
        if (refreshSession()) {
            mutableState.update { it.copy(isSessionRefreshed = true) }
        } else {
            // Logout runs first, so the event is emitted only after logout() has returned.
            logoutUseCase.logout()
            logoutEventFlow.emit(true)
        }
    }

    data class State(
        val isUserLoggedIn: Boolean,
        val isSessionRefreshed: Boolean = false,
        val biometricPassed: Boolean = false,
    )
}
