package com.lornelix.core.ui.users.access_period

import com.lornelix.core.model.users.AccessPeriodItem

/**
 * Represents the event when an access period has been removed
 * @param item The access period to remove
 */
internal class RemoveAccessItem(private val item: AccessPeriodItem) :
    (AccessPeriodViewModel.UiState) -> AccessPeriodViewModel.UiState {
    override fun invoke(state: AccessPeriodViewModel.UiState): AccessPeriodViewModel.UiState {
        val list = state.periods.toMutableList()
        // Drops only the first equal item and leaves the list unchanged if none matches.
        list.remove(item)
        // Removing the last item clears hasChanges.
        return state.copy(
            periods = list,
            hasChanges = list.isNotEmpty()
        )
    }
}
