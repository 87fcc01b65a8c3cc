package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.layout.ChipText

/**
 * Wraps a tag in a [ChipText].
 */
object InitTagsToChip : (String) -> ChipText {
    /**
     * No trimming: "" gives an empty chip, and " tag" keeps its space.
     */
    override fun invoke(it: String) = ChipText(it)
}
