/*
 * Option's entries are filtered by their predicates in declaration order, so the menu lists
 * accepted options in that order. A chosen row is mapped back to its option by its title resource,
 * and dismissing the popup runs onDismiss.
 */
package com.lornelix.core.ui.dashboard.view

import android.view.View
import android.widget.ListPopupWindow
import androidx.annotation.StringRes
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.hanwha.android.R

/**
 * The options menu of the long-press bridge dialog: each option is offered when its predicate
 * accepts the bridge.
 */
object BridgeOptionsPopup {

    /**
     * The title resources have to stay distinct, since a selected row is matched back to its
     * option by titleRes alone.
     */
    enum class Option(@StringRes val titleRes: Int, val isShown: (Bridge) -> Boolean) {
        OPEN_INFORMATION(R.string.Information, BridgeAlwaysOfferedPredicate),
        OPEN_SETTINGS(R.string.BridgeSettings, BridgeReadPermissionPredicate),
        RESTART(R.string.RestartBridge, BridgeRestartPermissionPredicate),
        TURN_ON_ALL_CAMERAS(R.string.TurnOnAllCameras, BridgeTurnOnAllCamerasPermissionPredicate),
        TURN_OFF_ALL_CAMERAS(R.string.TurnOffAllCameras, BridgeTurnOffAllCamerasPermissionPredicate),
    }

    fun show(
        bridge: Bridge,
        anchor: View,
        onItemSelected: (Option) -> Unit,
        onDismiss: () -> Unit,
    ): ListPopupWindow {
        // A bridge whose effectivePermissions is null passes only BridgeAlwaysOfferedPredicate, so
        // its menu holds just OPEN_INFORMATION.
        val options = Option.entries.filter { it.isShown(bridge) }
        val popup = EenListPopupWindow.create(anchor, options.map { EenListPopupWindow.Item(it.titleRes) }) { item ->
            options.firstOrNull { it.titleRes == item.titleRes }?.let(onItemSelected)
        }
        popup.setOnDismissListener { onDismiss() }
        return popup
    }
}
