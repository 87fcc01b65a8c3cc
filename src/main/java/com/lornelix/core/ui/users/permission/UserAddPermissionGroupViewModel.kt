/*
 * Decides which permission nodes under a group the signed-in user may see and grant, and saves an
 * edited permission set for a user. Checks read the session user's permissions from SessionManager
 * on each call. The edited set comes from setEditedPermissions, and until it runs, canGrant
 * returns false and updateUserPermissions saves nothing.
 */
package com.lornelix.core.ui.users.permission

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.users.Permissions
import com.lornelix.core.use_case.users.UpdateUserPermissionsUseCase
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class UserAddPermissionGroupViewModel(
    private val updateUserPermissionsUseCase: UpdateUserPermissionsUseCase = UpdateUserPermissionsUseCase(),
    private val sessionManager: SessionManager = SessionManager,
    ) : ViewModel() {
    // Loading state

    private val savingState = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = savingState.asStateFlow()

    /**
     * Carries every save outcome, success included; with no replay or buffer, outcomes emitted
     * while nothing collects are lost.
     */
    private val _errorEvents = MutableSharedFlow<Outcome<Exception>>()
    val errors: SharedFlow<Outcome<Exception>> = _errorEvents.asSharedFlow()

    // Permissions state
    private val editedPermissions = MutableStateFlow<Permissions?>(null)
    val editedPermissionsFlow: StateFlow<Permissions?> = editedPermissions.asStateFlow()

    /**
     * Returns an empty list when the session has no permissions or no node under the built root
     * has the given title resource.
     */
    fun getVisiblePermissionNodes(@StringRes parentTitle: Int): List<PermissionNode> {
        val userPermissions = getCurrentPermissions() ?: return emptyList()

        val node = PermissionNodeHelper.buildRootNode()
            .findByTitleRes(parentTitle) ?: return emptyList()

        val uniqueNodes = mutableListOf<PermissionNode>()
        for (descendant in node.getDescendants()) {
            val allowed = descendant.isSelected?.invoke(userPermissions)
            val forUser = descendant.isAllowedFor(isMaster = isCurrentUserMaster())
            // Keeps a descendant only when its isSelected rule exists and holds for the session
            // permissions and isAllowedFor did not return false; a node with no rule is skipped.
            if (allowed != true || forUser == false) continue
            uniqueNodes.add(descendant)
        }
        return uniqueNodes
    }

    /**
     * Falls back to 0 when the session user has no permissions.
     */
    fun getPermissionLevel(node: PermissionNode): Int {
        return node.countSelectedAncestors(
            getCurrentPermissions() ?: return 0,
            isCurrentUserMaster()
        )
    }

    fun getCurrentPermissions(): Permissions? {
        val currentUserPermissions = sessionManager.userV3?.permissions
        return currentUserPermissions
    }

    fun canGrant(node: PermissionNode): Boolean {
        val currentUserPermissions = getCurrentPermissions() ?: return false
        val editedPermissions = editedPermissionsFlow.value ?: return false
        val allowedByRule = node.isSelected?.invoke(currentUserPermissions) == true
        // E.g. 2 matching ancestors for the session user against 3 for the edited set denies the
        // grant; equal counts allow it.
        val currentUserHigherOrEqualLevel = node.countMatchingAncestors(currentUserPermissions) >=
                node.countMatchingAncestors(editedPermissions)
        val allowed =
            allowedByRule && currentUserHigherOrEqualLevel
        return allowed
    }

    /**
     * Reads the user object rather than userV3; a missing user or a value of 0 or below means not
     * master.
     */
    fun isCurrentUserMaster(): Boolean {
        val userMaster = sessionManager.user?.isMaster ?: 0
        val isMaster = userMaster > 0
        return isMaster

    }

    fun setEditedPermissions(permissions: Permissions) {
        editedPermissions.value = permissions.copy()
    }

    fun updateUserPermissions(userId: String): Job {
        return viewModelScope.launch {
            savingState.value = true
            // With nothing edited, clears the saving flag and returns without calling the use case
            // or emitting anything.
            val currentPermissions = editedPermissions.value ?: run {
                savingState.value = false
                return@launch
            }
            _errorEvents.emit(
                updateUserPermissionsUseCase(
                    userId = userId,
                    permissions = currentPermissions
                )
            )
            savingState.value = false
        }
    }

}
