package com.lornelix.core.ui.users.access_period

/**
 * Represents the event when the progress loader is toggled
 * @param toggle Whether to show the loader
 */
internal class SetProgressLoader(
    private val toggle: Boolean,
) : (AccessPeriodViewModel.UiState) -> AccessPeriodViewModel.UiState {
    /**
     * Only isLoading changes; periods, hours and hasChanges are kept.
     */
    override fun invoke(state: AccessPeriodViewModel.UiState) = state.copy(isLoading = toggle)
}
