package com.lornelix.core.component.chip

import android.content.Context
import com.google.android.material.chip.Chip

/**
 * A tag shown in the tags picker; its close icon removes it.
 */
class TagChip(context: Context) : Chip(context) {
    init {
        isCloseIconVisible = true
    }
}
