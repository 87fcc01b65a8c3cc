/*
 * Serializable argument holder pairing a result key and screen title with the selectable items.
 */
package com.lornelix.core.ui.settings

import com.lornelix.core.component.select.EenMultiSelectionRecyclerView
import java.io.Serializable

data class MultiSelectionArgs(
    val requestKey: String,
    val name: String,
    val options: List<EenMultiSelectionRecyclerView.Item>
) : Serializable
