/*
 * Holds the selected archive tab's ordinal in a SavedStateHandle so the choice survives
 * recreation, and exposes it as a StateFlow.
 */
package com.lornelix.core.ui.files.archive

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ArchiveHomeViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

  /**
   * Emits null until setCurrentTabOrdinal first stores a value.
   */
  val tabOrdinal = savedStateHandle.getStateFlow(KEY_TAB_ORDINAL, null as Int?)

  fun setCurrentTabOrdinal(ordinal: Int) = viewModelScope.launch {
    // Writing to the handle under this key updates tabOrdinal, because both use KEY_TAB_ORDINAL.
    savedStateHandle[KEY_TAB_ORDINAL] = ordinal
  }

  companion object {
    @Deprecated("To be consumed inside Dialog only")
    const val KEY_TAB_ORDINAL = "tab_ordinal"
  }
}
