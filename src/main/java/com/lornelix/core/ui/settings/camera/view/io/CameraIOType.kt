package com.lornelix.core.ui.settings.camera.view.io

/**
 * Which of a camera's I/O ports a settings screen shows: its inputs or its outputs.
 */
enum class CameraIOType {
    INPUTS,
    OUTPUTS
}
