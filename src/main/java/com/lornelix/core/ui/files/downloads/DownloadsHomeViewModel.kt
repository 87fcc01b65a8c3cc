package com.lornelix.core.ui.files.downloads

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Keeps the selected tab of the downloads home screen in its [SavedStateHandle].
 */
internal class DownloadsHomeViewModel(
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    // Null until a tab ordinal has been stored.
    val tabOrdinal: StateFlow<Int?> = savedStateHandle.getStateFlow(TAB_ORDINAL_KEY, null)

    /**
     * The returned Job completes once the ordinal is stored. tabOrdinal collectors then see the
     * new value, and it is kept in saved state.
     */
    fun setCurrentTabOrdinal(ordinal: Int): Job =
        viewModelScope.launch {
            savedStateHandle[TAB_ORDINAL_KEY] = ordinal
        }

    private companion object {
        const val TAB_ORDINAL_KEY = "tab_ordinal"
    }
}
