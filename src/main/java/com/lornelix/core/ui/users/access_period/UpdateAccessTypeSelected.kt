package com.lornelix.core.ui.users.access_period

/**
 * Represents the event when the access type has been changed
 * @param accessTypeId The id of the access type
 * @param model The AccessPeriodViewModel
 */
internal class UpdateAccessTypeSelected(
    private val accessTypeId: Int?,
    private val model: AccessPeriodViewModel,
) : (AccessPeriodViewModel.UiState) -> AccessPeriodViewModel.UiState {
    override fun invoke(state: AccessPeriodViewModel.UiState): AccessPeriodViewModel.UiState {
        // A null id falls back to HOURS_24; any other id is mapped by model.toAccessHours.
        val selectedItem =
            accessTypeId?.let(model::toAccessHours) ?: AccessPeriodViewModel.AccessHours.HOURS_24
        // hasChanges is set even when the same type is picked again.
        return state.copy(
            hours = selectedItem,
            hasChanges = true
        )
    }
}
