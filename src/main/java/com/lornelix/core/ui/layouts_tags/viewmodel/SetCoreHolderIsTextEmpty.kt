package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.layout.ChipText

/**
 * Tells whether a chip has empty text.
 */
object SetCoreHolderIsTextEmpty : (ChipText) -> Boolean {
    /**
     * Only zero length counts; a whitespace-only chip like " " is not empty.
     */
    override fun invoke(chip: ChipText) = chip.text.length == 0
}
