package com.lornelix.core.ui.users.access_period

import com.lornelix.core.model.users.AccessPeriodItem

/**
 * Sets the list of access periods
 * @param list The list of access periods
 */
internal class SetAccessList(private val list: List<AccessPeriodItem>) :
    (AccessPeriodViewModel.UiState) -> AccessPeriodViewModel.UiState {
    override fun invoke(state: AccessPeriodViewModel.UiState): AccessPeriodViewModel.UiState {
        // Replaces the whole list; hasChanges and the other fields keep their current values.
        return state.copy(periods = list)
    }
}
