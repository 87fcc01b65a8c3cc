/*
 * Parcelable layout change whose name, panes and settings each default to null when not supplied.
 */
package com.lornelix.core.model.layout

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LayoutUpdate(
    val name: String? = null,
    val panes: List<LayoutPaneV3>? = null,
    val settings: LayoutSettingsV3? = null
) : Parcelable
