/*
 * Collects nearest-video lookup results into the state held by ExportVideoViewModel. A loading
 * result sets isLoading, a success clears it and stores the returned period, and an error clears
 * it and emits a not-found message.
 */
package com.lornelix.core.ui.history_browser.exports.video

import com.lornelix.core.model.exports.ExportDetails
import com.lornelix.core.util.ThrowableResult
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Updates the loading state and stores the period of the nearest video.
 */
class NearestVideoCollector<T>(val model: ExportVideoViewModel) : FlowCollector<ThrowableResult<ExportDetails.Period>> {
    override suspend fun emit(value: ThrowableResult<ExportDetails.Period>) {
        if (value is ThrowableResult.ThrowableLoading) {
            model._state.value = model.state.value.copy(isLoading = true)
        } else if (value is ThrowableResult.Success) {
            // The nested copy replaces only period and keeps the other detail fields.
            model._state.value = model.state.value.copy(
                isLoading = false,
                details = model.state.value.details.copy(period = value.data),
            )
        } else if (value is ThrowableResult.Error) {
            model._state.value = model.state.value.copy(isLoading = false)
            model.errorMessage.emit(R.string.VideoNotFound)
        }
    }
}
