/*
 * Holds the editable copy of a user's permissions and applies toggles made on the tree from
 * PermissionNodeHelper. initPermissions must run first; until then updateAdminPermission does
 * nothing. A toggle either replaces the local copy directly or, when a user id is given, is saved
 * through the use case, with progress on saving and each outcome on errors.
 */
package com.lornelix.core.ui.users.permission

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.users.Permissions
import com.lornelix.core.ui.users.AccessCategory
import com.lornelix.core.use_case.users.UpdateUserPermissionsUseCase
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class UserAddPermissionsViewModel(
    private val updateUserPermissionsUseCase: UpdateUserPermissionsUseCase = UpdateUserPermissionsUseCase(),
    private val permissionsResourceMessage: AccessCategory = AccessCategory.Permissions,
    private val sessionManager: SessionManager = SessionManager
) : ViewModel() {

    private val savingState = MutableStateFlow(false)
    val saving: StateFlow<Boolean> = savingState.asStateFlow()


    /**
     * Receives every save outcome, including Outcome.Idle. With no replay, an outcome emitted
     * while nothing collects is lost.
     */
    private val errorEvents = MutableSharedFlow<Outcome<Exception>>()
    internal val errors = errorEvents.asSharedFlow()

    private val permissionsState = MutableStateFlow<Permissions?>(null)
    val permissions = permissionsState.asStateFlow()


    internal val rootNode = PermissionNodeHelper.buildRootNode()

    fun resolveTitle(resourceId: Int, getString: (Int) -> String): String {
        return permissionsResourceMessage.formatLabel(false, resourceId, getString)
    }

    internal fun getSessionPermissions() = sessionManager.userV3?.permissions ?: Permissions()

    /**
     * Only the first call takes effect, so edits made since then are not overwritten by the
     * navigation arguments.
     */
    fun initPermissions(args: UserAddPermissionsNavArgs) {
        if (permissionsState.value != null) return
        permissionsState.value = args.permissions.copy()
    }

    fun isAdministrator(): Boolean {
        val sessionPermissions = sessionManager.userV3?.permissions ?: return false
        return sessionPermissions.administrator == true
    }

    /**
     * A null user or a null isMaster counts as 0, which means not master.
     */
    fun isMasterUser(): Boolean {
        return (sessionManager.user?.isMaster ?: 0) > 0
    }

    internal fun updatePermissions(permissions: Permissions) {
        permissionsState.value = permissions.copy()
    }

     /**
      * Both arguments come from the session, so this counts sections whose predicate the session
      * itself holds. Missing session permissions give false.
      */
     fun isSectionAccessible(sectionNode: PermissionNode): Boolean {
        val sessionPermissions = sessionManager.userV3?.permissions ?: return false
        return sectionNode.countEnabledSections(permissions = sessionPermissions, sessionPermissions = getSessionPermissions()) > 0
    }

    internal fun updateAdminPermission(
        userId: String?,
        adminNode: PermissionNode,
        selected: Boolean,
    ) = viewModelScope.launch {
        // A missing local state, session user or set of session permissions ends the coroutine
        // without changes.
        val permissions = permissionsState.value ?: return@launch
        val isMaster = isMasterUser()
        val sessionManagerUser = sessionManager.userV3 ?: return@launch
        val sessionManagerPermissions = sessionManagerUser.permissions ?: return@launch

        val updatedPermission = adminNode.applyToPermissions(
            selected = selected,
            isMaster = isMaster,
            permissions = permissions,
            sessionPermissions = sessionManagerPermissions,
        )

        if (userId == null) { // If user id is null, then updated permissions aren't saved on the server
            permissionsState.value = updatedPermission
            return@launch
        }

        savingState.value = true
        val outcome = updateUserPermissionsUseCase(userId, updatedPermission)
        // The local copy changes only for Outcome.Idle; any other outcome keeps the previous
        // permissions.
        if (outcome is Outcome.Idle) {
            permissionsState.value = updatedPermission
        }
        // The outcome is emitted before saving is cleared, so saving stays true while emit waits
        // for collectors.
        errorEvents.emit(outcome)
        savingState.value = false
    }
}
