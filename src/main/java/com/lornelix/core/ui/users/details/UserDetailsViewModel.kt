/*
 * Holds the state of one user's details screen in a single StateFlow and keeps it current from the
 * network and from what the screens opened here hand back. loadUser fetches, in this order, the
 * account's location count, then the user with every include, then the user's role settings, the
 * last only when roles are available. Edits made elsewhere patch the held state in place. Grant
 * and role changes instead start a fresh loadUser for the held user's id. Delete outcomes go out
 * through a shared flow with no replay.
 */
package com.lornelix.core.ui.users.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.access.AccessHelper
import com.lornelix.core.api.accounts.AccountApi
import com.lornelix.core.api.accounts.AccountApiWithIncludes
import com.lornelix.core.api.accounts.AccountsRepositoryV3
import com.lornelix.core.api.users.UserApi
import com.lornelix.core.api.users.UserRepository
import com.lornelix.core.api.users.UsersRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.users.LoginSchedule
import com.lornelix.core.model.users.LoginStatus
import com.lornelix.core.model.users.Permissions
import com.lornelix.core.model.users.Status
import com.lornelix.core.model.users.User
import com.lornelix.core.model.users.UserRequest
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.users.AccessCategory
import com.lornelix.core.ui.users.ResourceInfo
import com.lornelix.core.ui.users.access_period.AccessPeriodFragment
import com.lornelix.core.ui.users.access_period.AccessPeriodViewModel.AccessHours
import com.lornelix.core.ui.users.role.RolesInfo
import com.lornelix.core.use_case.api.users.role.GetUserRoleSettingsUseCase
import com.lornelix.core.use_case.users.AccountRoleChecker
import com.lornelix.core.use_case.users.DeleteUserUseCase
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.UseCaseResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permissions.PermissionsCounter

/**
 * One user's details: loads the user (GET /users/{id}) and its role settings, keeps what the
 * screens opened from here hand back, disables or enables the user, and deletes the user.
 */
class UserDetailsViewModel(
    private val api: UserApi = ApiClient.retrofit.create(UserApi::class.java),
    private val usersRepository: UserRepository = UsersRepositoryV3(api),
    private val deleteUserUseCase: DeleteUserUseCase = DeleteUserUseCase(),
    private val getUserRoleSettings: GetUserRoleSettingsUseCase = GetUserRoleSettingsUseCase(),
    private val areRolesEnabledForAccount: AccountRoleChecker = AccountRoleChecker(),
    private val getPermissionsCount: PermissionsCounter = PermissionsCounter(),
    private val sessionManager: SessionManager = SessionManager,
    private val accounts: AccountApiWithIncludes = AccountsRepositoryV3(ApiClient.retrofit.create(AccountApi::class.java)),
) : ViewModel() {

    /**
     * Roles are available only when the account has them and the logged-in user is not master.
     * Example: available and enabled hides permissions and shows roles; available but not enabled
     * shows permissions, editable, and sets rolesHidden.
     */
    data class AccessMode(val rolesAvailable: Boolean = false, val rolesEnabled: Boolean = false) {
        val rolesVisible: Boolean get() = rolesAvailable
        // Roles exist for the account but this user still has plain permissions.
        val rolesHidden: Boolean get() = rolesAvailable && !rolesEnabled
        val permissionsVisible: Boolean get() = !rolesAvailable || !rolesEnabled
        val permissionsEditable: Boolean get() = permissionsVisible
    }

    data class UiState(
        val user: User? = null,
        val rootAdmin: Boolean? = null,
        val hasLocations: Boolean = false,
        val permissionsInfo: ResourceInfo? = null,
        val roles: RolesInfo? = null,
        val layouts: ResourceInfo? = null,
        val accounts: ResourceInfo? = null,
        val accessHours: String? = null,
        val accessMode: AccessMode = AccessMode(),
    )

    // The logged-in user's own flag, as the users list reads it (the session's master flag is set by older logins only).
    private val isMaster = (sessionManager.user?.isMaster ?: 0) > 0

    /**
     * rootAdmin and rolesAvailable are fixed here once, from the session and the account check;
     * later only rolesEnabled changes.
     */
    private val mutableState = MutableStateFlow(
        UiState(
            rootAdmin = isMaster,
            accessMode = AccessMode(rolesAvailable = areRolesEnabledForAccount.isEnabled() && !isMaster),
        )
    )
    val uiState: StateFlow<UiState> = mutableState.asStateFlow()

    /**
     * With no replay, a delete outcome emitted while nothing collects is lost.
     */
    private val mutableDeleteEvents = MutableSharedFlow<Outcome<Exception>>()
    val deleteUserEvents = mutableDeleteEvents.asSharedFlow()

    fun loadUser(userId: String) = viewModelScope.launch {
        // The account's locations count (the stored resource counts hold none).
        runCatching { accounts.getSelfAccount().resourceCounts?.locations }.getOrNull()?.let { count ->
            mutableState.update { it.copy(hasLocations = count > 0) }
        }
        // A thrown error, an error response or an empty body ends the load here; a location count
        // fetched above stays applied.
        val user = usersRepository.getUser(userId, User.Include.entries).getOrNull()?.body() ?: return@launch
        mutableState.update { it.copy(user = user, permissionsInfo = permissionsInfo(user.permissions ?: Permissions())) }
        // A failed role settings fetch leaves rolesEnabled as it was.
        if (mutableState.value.accessMode.rolesAvailable) {
            val settings = getUserRoleSettings.fetchUserRoleSettings(userId)
            if (settings is UseCaseResult.Success) onRolesEnabledChanged(settings.data.enabled)
        }
    }

    fun deleteUser(userId: String) = viewModelScope.launch {
        mutableDeleteEvents.emit(deleteUserUseCase(userId))
    }

    // PATCH /users/{id} with the new login status; once sent, the details show it.
    fun setLoginStatus(userId: String, status: LoginStatus) = viewModelScope.launch {
        // A thrown error or a non-2xx response leaves the held status unchanged.
        if (runCatching { api.updateUser(userId, UserRequest(status = status.value)) }.getOrNull()?.isSuccessful != true) return@launch
        mutableState.update { it.copy(user = it.user?.copy(status = Status(status))) }
    }

    /**
     * Work hours come from the account, or else from the user's copy of them; unlike the access
     * period screen, no minimum size is checked.
     */
    fun getAccessHours(schedule: LoginSchedule?): AccessHours? =
        AccessHelper.inferAccessHours(schedule, sessionManager.account?.workHours ?: sessionManager.user?.accountWorkHours)

    fun setAccessHoursText(text: String) = mutableState.update { it.copy(accessHours = text) }

    /**
     * The label is always replaced. A null schedule keeps the held one, and with no user or no
     * loginDetails loaded the new schedule is dropped.
     */
    fun onAccessPeriodResult(result: AccessPeriodFragment.Result) = mutableState.update {
        val schedule = result.loginSchedule
        it.copy(
            accessHours = result.userSelectedAccess,
            user = if (schedule == null) it.user else it.user?.copy(loginDetails = it.user.loginDetails?.copy(loginSchedule = schedule)),
        )
    }

    /**
     * The summary is recounted from the new permissions so that the row and the held user agree.
     */
    fun onPermissionsChanged(permissions: Permissions) = mutableState.update {
        it.copy(user = it.user?.copy(permissions = permissions), permissionsInfo = permissionsInfo(permissions))
    }

    fun onRolesEnabledChanged(enabled: Boolean) = mutableState.update {
        it.copy(accessMode = it.accessMode.copy(rolesEnabled = enabled))
    }

    // The grants were saved by the screen that returned; the next load shows them.
    fun onCamerasAdded() = reload()
    fun onLocationsAdded() = reload()
    fun onLayoutsAdded() = reload()
    fun onAccountsAdded() = reload()
    fun onRolesEnabled() = reload()
    fun onRolesDisabled() = reload()

    /**
     * Does nothing until a user has loaded, because the id comes from the held user and not from
     * the last loadUser argument.
     */
    private fun reload() {
        uiState.value.user?.id?.let { loadUser(it) }
    }

    /**
     * The administrator flag counts only when it is exactly true; null counts as false.
     */
    private fun permissionsInfo(permissions: Permissions) =
        ResourceInfo(AccessCategory.Permissions, getPermissionsCount.count(permissions), permissions.administrator == true)
}
