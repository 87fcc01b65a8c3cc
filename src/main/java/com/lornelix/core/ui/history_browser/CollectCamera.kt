/*
 * Mirrors the selected camera onto the screen: its name label and its permission set.
 */
package com.lornelix.core.ui.history_browser

import kotlinx.coroutines.flow.collectLatest

suspend fun collectCamera(activity: HistoryBrowserActivity) {
    activity.viewModel.camera.collectLatest { camera ->
        camera?.name?.let { activity.binding.cameraName.text = it }
        // A null camera still reaches applyPermissions, which then receives null.
        activity.applyPermissions(camera?.effectivePermissions)
    }
}
