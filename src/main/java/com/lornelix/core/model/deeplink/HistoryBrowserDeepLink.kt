package com.lornelix.core.model.deeplink

import android.net.Uri

import app.camera.state.CameraListItem
import app.camera.state.NavigationEvent

/**
 * Handles deep link navigation to History Browser, expecting the camera id and the time
 * as the two path parameters
 */
class HistoryBrowserDeepLink(uri: Uri) : EENDeepLink(uri, pathParametersCount = 2) {
    override fun createNavigationEvent(): NavigationEvent {
        // Both indices exist when reached through navigationEvent, which first requires at least
        // two path parameters.
        return CameraListItem.CameraItem(cameraId = pathParameters[0], timestamp = pathParameters[1])
    }
}
