/*
 * Counts checked entries for LiveData mapping, one mapper for account items and one for camera
 * items; an empty list gives 0.
 */
package com.lornelix.core.ui.user.viewmodel

import androidx.arch.core.util.Function
import com.lornelix.core.ui.user.model.AccountItem
import com.lornelix.core.ui.user.model.CameraItem

internal class CheckedCountMapper : Function<List<AccountItem>, Int> {
    override fun apply(input: List<AccountItem>): Int = input.count { it.isChecked }

}

class CheckedCameraCountMapper : Function<List<CameraItem>, Int> {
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
