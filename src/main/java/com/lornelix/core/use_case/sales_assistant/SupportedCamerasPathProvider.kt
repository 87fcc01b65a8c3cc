/*
 * Chooses which supported-cameras JSON path to load, using the alternate file when the session's
 * test flag is set.
 */
package com.lornelix.core.use_case.sales_assistant

import com.lornelix.core.data_manager.SessionManager

class SupportedCamerasPathProvider(
    private val sessionManager: SessionManager = SessionManager
) {
    fun getSupportedCamerasPath(): String = if (sessionManager.isTestSupportedCameras) {
        "/sales_assistant/camera_support/supported_cameras_new.json"
    } else {
        "/sales_assistant/camera_support/supported_cameras.json"
    }
}
