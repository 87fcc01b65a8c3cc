/*
 * Closed set of row states; Started and PartiallyFailed carry an integer percentage for the row's
 * progress bar.
 */
package com.lornelix.core.component.files.progress

sealed class ProgressState {
    object InQueue : ProgressState()
    object Idle : ProgressState()
    object Failed : ProgressState()
    data class PartiallyFailed(val successRate: Int) : ProgressState()
    data class Started(val progress: Int) : ProgressState()
}
