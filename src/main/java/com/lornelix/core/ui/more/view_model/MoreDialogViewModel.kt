/*
 * Backs a "more" dialog by exposing the session's user and display name, deciding whether the
 * account came from a master account, and running logout and account switching in viewModelScope.
 * Logout results go out as one-off events through a shared flow. Switch progress and its result go
 * through a state flow that starts with both flags false.
 */
package com.lornelix.core.ui.more.view_model

import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.user.User
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.ui.login.view.RevokeSessionArgs
import com.lornelix.core.use_case.api.auth.SwitchAccountUseCase
import com.lornelix.core.use_case.users.LogOutUseCase
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MoreDialogViewModel(
    private val sessionManager: SessionManager = SessionManager,
    private val switchAccountUseCase: SwitchAccountUseCase = SwitchAccountUseCase(),
    private val logOutUseCase: LogOutUseCase = LogOutUseCase()
) : BaseViewModel() {

    /**
     * Read once at construction, whereas getFullName and isFromMasterAccount read
     * sessionManager.user again on each call.
     */
    val user: User? = sessionManager.user
    private val state = MutableStateFlow(State())
    val stateFlow: StateFlow<State> = state.asStateFlow()

    private val _revokeSessionEvents = MutableSharedFlow<RevokeSessionArgs>()
    val revokeSessionFlow: SharedFlow<RevokeSessionArgs> = _revokeSessionEvents

    /**
     * Joins whichever names exist, adding a space only when both do. First name "Ana" with no last
     * name gives "Ana", both missing gives an empty string, and no user gives null.
     */
    fun getFullName(): String? {
        val user = sessionManager.user
        if(user == null)
            return null
        val fullName = StringBuilder()
        val firstName = user.firstName
        if(firstName != null) {
            fullName.append(firstName)
            if(user.lastName != null) fullName.append(" ")
        }
        val lastName = user.lastName
        if(lastName != null) {
            fullName.append(lastName)
        }
        return fullName.toString()
    }

    /**
     * A positive isMaster yields false. Otherwise fromMasterAccount decides, and a missing user
     * yields false.
     */
    fun isFromMasterAccount(): Boolean {
        return when {
            (sessionManager.user?.isMaster ?: 0) > 0 -> false
            else -> sessionManager.user?.fromMasterAccount ?: false
        }
    }

    fun logout() {
        viewModelScope.launch {
            val outcome = logOutUseCase.invoke()
            // The flow has no replay, so an emission made while nothing collects revokeSessionFlow
            // is lost.
            _revokeSessionEvents.emit(outcome)
        }
    }

    /**
     * Returns the Job so callers can wait for or cancel the switch.
     */
    fun switchAccount(): Job = viewModelScope.launch {
        state.update { it.copy(loading = true) }
        // The switch counts as done only when the use case ends in Outcome.Idle
        state.update {
            // Builds a fresh State instead of copying it, so loading resets to false together with
            // the result.
            State(
                switchAccountUseCase(null) == Outcome.Idle,
                false
            )
        }
    }

    data class State(
        val switchedAccount: Boolean = false,
        val loading: Boolean = false
    )
}
