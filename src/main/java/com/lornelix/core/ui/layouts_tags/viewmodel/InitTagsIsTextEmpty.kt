package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.layout.ChipText

/**
 * Tells whether a chip has empty text.
 */
object InitTagsIsTextEmpty : (ChipText) -> Boolean {
    /**
     * Only zero length counts; a whitespace-only chip like " " is not empty.
     */
    override fun invoke(it: ChipText) = it.text.length == 0
}
