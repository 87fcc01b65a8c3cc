package com.lornelix.core.ui.users.access_period

import com.lornelix.core.model.users.AccessPeriodItem

/**
 * Represents the event when a new access period has been added
 * @param item The new access period
 */
internal class UpdateAccessList(private val item: AccessPeriodItem) :
    (AccessPeriodViewModel.UiState) -> AccessPeriodViewModel.UiState {
    override fun invoke(state: AccessPeriodViewModel.UiState): AccessPeriodViewModel.UiState {
        // Appends at the end without a duplicate check, so an equal item can appear twice.
        val list = buildList {
            addAll(state.periods)
            add(item)
        }.toMutableList()
        // Every add marks the state as changed.
        return state.copy(
            periods = list,
            hasChanges = true
        )
    }
}
