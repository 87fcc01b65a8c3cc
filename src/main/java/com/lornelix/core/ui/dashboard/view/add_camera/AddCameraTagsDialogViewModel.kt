/*
 * Keeps the tag chips for the add-camera tags dialog in a StateFlow that observers read through
 * chipsFlow, and every change replaces the list with a new copy inside update.
 */
package com.lornelix.core.ui.dashboard.view.add_camera

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class AddCameraTagsDialogViewModel : ViewModel() {
    private val chipsState = MutableStateFlow<List<String>>(emptyList())
    val chipsFlow: StateFlow<List<String>> = chipsState.asStateFlow()

    fun addChip(text: String) {
        chipsState.update { list ->
            list.toMutableList().also {
                it.add(text)
            }
        }
    }

    fun removeChip(text: String) {
        chipsState.update { list ->
            list.toMutableList().also {
                // remove drops only the first equal entry, so text added twice needs two calls to
                // disappear; unknown text leaves the list unchanged.
                it.remove(text)
            }
        }
    }

    // Only seeds the chips while none have been set yet
    fun initChips(chips: List<String>) {
        chipsState.update {
            // After a chip exists, later calls are ignored, so reseeding with the original tags
            // keeps the user's edits; once every chip is removed, the next call seeds again.
            if (it.isEmpty()) chips else it
        }
    }
}
