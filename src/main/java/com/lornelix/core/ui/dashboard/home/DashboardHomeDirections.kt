/*
 * Supplies navigation targets from the dashboard home. It offers one action to the
 * available-devices home and one to bridge settings, which carries the bridge's id and name as
 * string arguments.
 */
package com.lornelix.core.ui.dashboard.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lornelix.core.AvailableDevicesDirections
import com.lornelix.hanwha.android.R

public class DashboardHomeDirections private constructor() {
  public companion object {
    /**
     * Forwards to AvailableDevicesDirections and adds no arguments of its own.
     */
    public fun actionHome(): NavDirections =
        AvailableDevicesDirections.availableDevices()

    public fun actionToBridgeSettingsNavGraph(
      bridgeId: String,
      bridgeName: String,
    ): NavDirections = ActionToBridgeSettingsNavGraph(bridgeId, bridgeName)

    /**
     * As a data class, two actions with the same id and name compare as equal.
     */
    private data class ActionToBridgeSettingsNavGraph(
      public val bridgeId: String,
      public val bridgeName: String,
    ) : NavDirections {
      public override val actionId: Int = R.id.action_to_bridgeSettingsNavGraph

      // A new Bundle is built on each read, so changing one returned Bundle does not affect later
      // reads.
      public override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putString("bridgeId", this.bridgeId)
          result.putString("bridgeName", this.bridgeName)
          return result
        }
    }
  }
}
