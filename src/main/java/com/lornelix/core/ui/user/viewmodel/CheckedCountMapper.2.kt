package com.lornelix.core.ui.user.viewmodel

import androidx.arch.core.util.Function
import com.lornelix.core.ui.user.model.CameraItem

class CheckedCountMapper : Function<List<CameraItem>, Int> {
    /**
     * Number of checked items, for example 2 checked out of 5 gives 2.
     */
    override fun apply(input: List<CameraItem>): Int {
        var checked = 0
        input.forEach {
            if (it.isChecked) {
                checked++
            }
        }
        return checked
    }
}
