package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.layout.ChipText

/**
 * Returns the text of a chip.
 */
object SetCoreHolderExtractText : (ChipText) -> String {
    /**
     * Returns the text as stored, with no trimming or case change.
     */
    override fun invoke(it: ChipText) = it.text
}
