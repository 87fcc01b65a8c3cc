package com.lornelix.core.ui.history_browser.exports.video

import com.lornelix.core.util.StatusResult
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the loading state and reports the outcome of an export.
 */
class ExportStateCollector<T>(val model: ExportVideoViewModel) : FlowCollector<StatusResult<Exception?>> {
    override suspend fun emit(value: StatusResult<Exception?>) {
        if (value is StatusResult.StatusLoading) {
            model._state.value = model.state.value.copy(isLoading = true)
        } else if (value is StatusResult.StatusIdle) {
            model._state.value = model.state.value.copy(isLoading = false)
            // Reports the chosen destination as read at this moment; the success payload itself is not
            // used.
            model.exportCompleted.emit(model.state.value.result)
        } else if (value is StatusResult.Error) {
            model._state.value = model.state.value.copy(isLoading = false)
            // The error detail is dropped; only a fixed message resource is emitted.
            model.errorMessage.emit(R.string.exo_download_failed)
        }
    }
}
