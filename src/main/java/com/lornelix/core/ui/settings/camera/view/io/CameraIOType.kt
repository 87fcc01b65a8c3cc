package com.lornelix.core.ui.settings.camera.view.io

import androidx.annotation.StringRes
import com.lornelix.hanwha.android.R

/**
 * Which of a camera's I/O ports a settings screen shows: its inputs or its outputs. [title] heads the screen,
 * [labelRes] names one port of the kind.
 */
enum class CameraIOType(@StringRes val title: Int, @StringRes val labelRes: Int) {
    INPUTS(R.string.Inputs, R.string.input),
    OUTPUTS(R.string.Outputs, R.string.output)
}
