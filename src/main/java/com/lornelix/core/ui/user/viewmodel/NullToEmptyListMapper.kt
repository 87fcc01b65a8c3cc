/*
 * Turns a null camera list into an empty one, so filtered never emits null.
 */
package com.lornelix.core.ui.user.viewmodel

import androidx.arch.core.util.Function
import com.lornelix.core.ui.user.model.CameraItem

/**
 * null to empty list mapper
 */
class NullToEmptyListMapper : Function<List<CameraItem>?, List<CameraItem>> {
    override fun apply(input: List<CameraItem>?): List<CameraItem> = input.orEmpty()
}
