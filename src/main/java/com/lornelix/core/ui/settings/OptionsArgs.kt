/*
 * Serializable arguments for a single-choice list: result key, title, optional current entry, and
 * choices.
 */
package com.lornelix.core.ui.settings

import java.io.Serializable

data class OptionsArgs(
    val requestKey: String,
    val name: String,
    val selected: OptionsFragment.Entry?,
    val options: List<OptionsFragment.Entry>,
) : Serializable
