/*
 * Holds the form state for creating a new user and submits it. The initial state comes from the
 * session, and default roles are preselected when the view model is built. All data lives in one
 * StateFlow that the screen observes; the outcome of each submission is pushed as a one-off event
 * on errors. The loading flag is set and cleared around each network step.
 */
package com.lornelix.core.ui.users.new_user

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.accounts.Account
import com.lornelix.core.model.users.AccessPeriodItem
import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.model.users.Permissions
import com.lornelix.core.ui.users.AccessCategory
import com.lornelix.core.ui.users.ResourceGrantChange
import com.lornelix.core.ui.users.ResourceInfo
import com.lornelix.core.ui.users.access_period.AccessPeriodFragment
import com.lornelix.core.ui.users.role.RolesInfo
import com.lornelix.core.use_case.api.users.role.GetAllRolesUseCase
import com.lornelix.core.use_case.users.AccountRoleChecker
import com.lornelix.core.use_case.users.AddUserUseCase
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permissions.PermissionsCounter

class AddNewUserViewModel(
    private val addUserUseCase: AddUserUseCase = AddUserUseCase(),
    private val getPermissionsCount: PermissionsCounter = PermissionsCounter(),
    private val getAllRoles: GetAllRolesUseCase = GetAllRolesUseCase(),
    private val areRolesEnabledForAccount: AccountRoleChecker = AccountRoleChecker(),
    sessionManager: SessionManager = SessionManager,
) : ViewModel() {
    /**
     * isMaster is true only when the session user's isMaster equals 1. A null resource count is
     * read as 0, so location groups stay disabled. Roles are enabled only when the account check
     * passes and the session is not a master account.
     */
    private val mutableState = MutableStateFlow(
        State(
            isMaster = sessionManager.user?.isMaster == 1,
            isLocationGroupEnabled = (sessionManager.resourceCounts?.locations ?: 0) > 0,
            areRolesEnabled = areRolesEnabledForAccount.isEnabled() && !sessionManager.isMasterAccount,
        ),
    )

    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * With no replay and no extra buffer, an outcome emitted while nothing collects is dropped.
     * While collectors exist, emit suspends until each of them has received it.
     */
    private val mutableErrors = MutableSharedFlow<Outcome<Throwable>>()
    val errors: SharedFlow<Outcome<Throwable>> = mutableErrors.asSharedFlow()

    /**
     * This relies on mutableState being initialised above. fetchRoles reads areRolesEnabled from
     * it, which is fixed at construction.
     */
    init {
        fetchRoles()
    }

    /**
     * Each argument is read from the state current at call time. The outcome is emitted whatever
     * it holds, and loading is cleared only after that emit resumes.
     */
    fun addUser() = viewModelScope.launch {
        updateState { it.copy(loading = true) }
        val response = addUserUseCase(
            state.value.firstName,
            state.value.lastName,
            state.value.email,
            state.value.permissions,
            state.value.loginSchedule,
            state.value.camerasInfo.changes,
            state.value.layoutsInfo.changes,
            state.value.locationsInfo.changes,
            state.value.accountsInfo.changes,
            state.value.rolesInfo.changes,
        )
        mutableErrors.emit(response)
        updateState { it.copy(loading = false) }
    }

    fun fetchRoles() = viewModelScope.launch {
        // When roles are disabled it returns before the loading flag is touched, so loading is
        // left unchanged.
        if (!state.value.areRolesEnabled) return@launch

        mutableState.update { it.copy(loading = true) }

        // Any result other than Success is ignored here: no error is emitted, and loading is still
        // cleared below.
        when (val result = getAllRoles.invoke()) {
            is UseCaseResult.Success -> {
                // Only default roles are granted. For example, roles 1 (default), 2 and 3
                // (default) become changes [1→true, 3→true], replacing any earlier role changes.
                val rolesChanges = result.data
                    .filter { it.default }
                    .map { ResourceGrantChange(it.id, true) }
                mutableState.update { state ->
                    state.copy(rolesInfo = state.rolesInfo.copy(changes = rolesChanges))
                }
            }

            else -> Unit
        }

        mutableState.update { it.copy(loading = false) }
    }

    fun countPermissions(permissions: Permissions): Int = getPermissionsCount.count(permissions)

    /**
     * A value needs at least two characters; null counts as length 0, so it fails.
     */
    fun hasEmail(): Boolean = (state.value.email?.length ?: 0) > 1

    fun hasFirstName(): Boolean = (state.value.firstName?.length ?: 0) > 1

    fun hasLastName(): Boolean = (state.value.lastName?.length ?: 0) > 1

    /**
     * Comparing with == true makes a null administrator flag count as false.
     */
    fun isAdministrator(): Boolean = mutableState.value.permissions.administrator == true

    fun saveUserSelectedAccessResult(result: AccessPeriodFragment.Result) {
        updateState {
            it.copy(
                userSelectedAccess = result.userSelectedAccess,
                loginSchedule = result.loginSchedule,
            )
        }
    }

    /**
     * Applies action to the current value and assigns the result as one plain read followed by a
     * write.
     */
    fun updateState(action: (State) -> State) {
        mutableState.value = action(state.value)
    }

    data class State(
        val loading: Boolean = false,
        val email: String? = null,
        val isMaster: Boolean? = null,
        val isLocationGroupEnabled: Boolean = false,
        val accounts: Account? = null,
        val permissions: Permissions = Permissions(),
        val rolesInfo: RolesInfo = RolesInfo(),
        val permissionsInfo: ResourceInfo = ResourceInfo(AccessCategory.Permissions, 0, false),
        val camerasInfo: ResourceInfo = ResourceInfo(AccessCategory.Cameras, isLoading = true),
        val layoutsInfo: ResourceInfo = ResourceInfo(AccessCategory.Layouts, isLoading = true),
        val locationsInfo: ResourceInfo = ResourceInfo(AccessCategory.Locations, isLoading = true),
        val accountsInfo: ResourceInfo = ResourceInfo(AccessCategory.Accounts, isLoading = true),
        val firstName: String? = null,
        val lastName: String? = null,
        val isAccountSuperUser: Int = 0,
        val userSelectedAccess: String? = null,
        val loginSchedule: LoginSchedule? = null,
        val customAccessPeriodList: List<AccessPeriodItem>? = null,
        val areRolesEnabled: Boolean = false,
    ) {
        // True when any of email, first name or last name has been entered.
        fun hasIdentity(): Boolean {
            // Unlike the view model's has* checks, a single character is enough here.
            return !email.isNullOrEmpty() ||
                !firstName.isNullOrEmpty() ||
                !lastName.isNullOrEmpty()
        }
    }

    companion object {
        const val MAX_INPUT_LENGTH = 64
    }
}
