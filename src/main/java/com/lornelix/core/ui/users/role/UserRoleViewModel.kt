package com.lornelix.core.ui.users.role

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.lornelix.core.model.users.role.RoleAssignment
import com.lornelix.core.model.users.role.RoleToAssignment
import com.lornelix.core.ui.users.ResourceGrantChange
import com.lornelix.core.use_case.api.users.role.RoleAssignmentsUseCase
import com.lornelix.core.use_case.api.users.role.UpdateRoleAssignmentsUseCase
import com.lornelix.core.use_case.api.users.role.UpdateUserRoleSettingsUseCase
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserRoleViewModel(
    private val getRoles: RoleAssignmentsUseCase = RoleAssignmentsUseCase(),
    private val updateRoleAssignments: UpdateRoleAssignmentsUseCase = UpdateRoleAssignmentsUseCase(),
    private val updateUserRoleSettings: UpdateUserRoleSettingsUseCase = UpdateUserRoleSettingsUseCase(),
) : ViewModel() {
    /**
     * Internal map to track which roles are added (true) or removed (false)
     * Key: resourceId (roleId), Value: granted (true if added, false if removed)
     * Only tracks roles that have been toggled by the user from their original state
     */
    private var roleChangeMap: HashMap<String, Boolean>? = null

    /**
     * The initial list of changes, used to detect whether the current changes differ from it
     */
    private var changes: List<ResourceGrantChange> = emptyList()

    /**
     * Computes the list of changes from the internal roleChangeMap
     */
    fun buildChangeList(): List<ResourceGrantChange> {
        // Before setInitialChanges has run, the map is null and this yields an empty list.
        return roleChangeMap?.map { (roleId, isAdded) ->
            ResourceGrantChange(id = roleId, grant = isAdded)
        } ?: emptyList()
    }

    fun loadRoleAssignments(userId: String? = null): Flow<PagingData<RoleToAssignment>> {
        return getRoles.fetchAssignments(userId)
    }

    /**
     * Sets the initial changes and builds the tracking map.
     * Only the first call has an effect; later calls are ignored once the map exists.
     *
     * @param changes The list of changes made so far (if any)
     */
    fun setInitialChanges(changes: List<ResourceGrantChange>) {
        // Repeated calls, such as on screen recreation, must not wipe toggles made since the first
        // call.
        if (roleChangeMap != null) return

        this.changes = changes
        // If the list repeats a resourceId, the later entry wins.
        roleChangeMap = HashMap<String, Boolean>().apply {
            changes.forEach { change ->
                put(change.id, change.grant)
            }
        }
    }

    /**
     * Checks if a role is enabled (added/granted)
     * If a change exists for this role in the map, use that; otherwise use the original state
     */
    fun isRoleEnabled(id: String, role: RoleAssignment?): Boolean {
        // A non-null role means it was originally assigned; a tracked change overrides that.
        return roleChangeMap?.get(id) ?: (role != null)
    }

    /**
     * Updates the enabled state of a role
     * `enabled` represents the desired final state:
     * - If turning ON:
     *   - If role is already assigned originally: remove from tracking (back to original = no change)
     *   - If role is NOT assigned originally: track as granted = true (add change)
     * - If turning OFF:
     *   - If role WAS assigned originally: track as granted = false (add change)
     *   - If role was NOT assigned originally: remove from tracking (back to original = no change)
     */
    fun updateRoleEnabled(id: String, enabled: Boolean, role: RoleAssignment?) {
        // While the map is null these toggles are dropped, but the save state below is still
        // recomputed.
        if (enabled && role != null) {
            // Turning ON an originally-assigned role: back to original state, remove from tracking
            roleChangeMap?.remove(id)
        } else if (!enabled && role == null) {
            // Turning OFF an originally-not-assigned role: back to original state, remove from tracking
            roleChangeMap?.remove(id)
        } else {
            // Actual change from original state: track it
            // enabled true + role null = grant (true)
            // enabled false + role assigned = revoke (false)
            roleChangeMap?.set(id, enabled)
        }

        mutableState.update {
            // Save is enabled only when the current changes differ from the initial list, so
            // undoing every toggle disables it again.
            val hasChanges = (roleChangeMap ?: emptyMap<String, Boolean>()) != changes.associate { change -> change.id to change.grant }
            it.copy(isSaveButtonEnabled = hasChanges)
        }
    }

    /**
     * The outcome goes to events; it is lost if nothing is collecting at that moment.
     */
    fun switchBackToPermissions(userId: String) = viewModelScope.launch {
        mutableEvents.emit(updateUserRoleSettings(userId, enabled = false))
    }

    /**
     * Updates user role assignments with the computed changes.
     * The changes list represents the desired final state:
     * - granted = true → grant this role
     * - granted = false → revoke this role
     */
    fun updateUserRoles(userId: String) = viewModelScope.launch {
        // Only roles that differ from their original assignment are sent; the list is empty when
        // nothing was toggled.
        val changes = buildChangeList()
        mutableEvents.emit(updateRoleAssignments.updateRoleAssignments(userId, changes))

    }

    /**
     * Save stays disabled until a toggle makes the changes differ from the initial ones.
     */
    private val mutableState = MutableStateFlow(State(isSaveButtonEnabled = false))
    val state: SharedFlow<State> = mutableState.asStateFlow()

    data class State(
        val isSaveButtonEnabled: Boolean = false
    )

    /**
     * With no replay, an outcome emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<Outcome<Exception>>()
    val events: SharedFlow<Outcome<Exception>> = mutableEvents.asSharedFlow()
}
