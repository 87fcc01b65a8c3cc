/*
 * Orders chips by their text, case-sensitively and character by character.
 */
package com.lornelix.core.ui.layouts_tags.viewmodel

import com.lornelix.core.model.layout.ChipText

/**
 * Compares chips by text
 */
class ChipTextComparator : Comparator<ChipText> {
    /**
     * Uppercase sorts first, so "Zoo" comes before "apple".
     */
    override fun compare(o1: ChipText, o2: ChipText) = compareValues(o1.text, o2.text)
}
