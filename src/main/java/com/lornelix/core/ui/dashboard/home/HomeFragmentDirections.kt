/*
 * Creates the NavDirections for the actions that leave the home screen. Each companion function
 * returns either an ActionOnlyNavDirections, which carries only an action id, or a private data
 * class that stores its inputs and turns them into a Bundle when arguments is read. Object
 * arguments are stored as Parcelable or Serializable, chosen by a class check, while string pairs
 * are stored with putString. Every Bundle key is a fixed string, so whatever reads these arguments
 * must use the same names.
 */
package com.lornelix.core.ui.dashboard.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.core.ui.dashboard.view.add_camera.AddCameraFragmentNavArgs
import com.lornelix.core.ui.settings.information.InformationArgs
import com.lornelix.hanwha.android.R
import java.io.Serializable

class HomeFragmentDirections private constructor() {
  private data class ActionAddCameraFragment(
    val `data`: AddCameraFragmentNavArgs
  ) : NavDirections {
    override val actionId: Int = R.id.actionAddCameraFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable wins when AddCameraFragmentNavArgs implements both interfaces. If it
        // implements neither, reading arguments throws UnsupportedOperationException rather than
        // producing a Bundle.
        if (Parcelable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AddCameraFragmentNavArgs::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(AddCameraFragmentNavArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionBridgeInformation(
    val `data`: InformationArgs
  ) : NavDirections {
    override val actionId: Int = R.id.actionBridgeInformation

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // For example, if InformationArgs implements only Serializable, this check fails and the
        // object is stored with putSerializable under "data".
        if (Parcelable::class.java.isAssignableFrom(InformationArgs::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InformationArgs::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(InformationArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Being a data class, two of these directions with equal name and guid compare equal.
   */
  private data class ActionManagedSwitchFragment(
    val name: String,
    val guid: String
  ) : NavDirections {
    override val actionId: Int = R.id.actionManagedSwitchFragment

    /**
     * Both strings are written on every read, and because the parameters are non-null Kotlin
     * Strings, neither key can hold null.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("name", this.name)
        result.putString("guid", this.guid)
        return result
      }
  }

  private data class ActionOpenBridgeDevices(
    val bridge: Bridge
  ) : NavDirections {
    override val actionId: Int = R.id.actionOpenBridgeDevices

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The bridge is stored under the key "bridge", not "data" as in the other object-carrying
        // actions here.
        if (Parcelable::class.java.isAssignableFrom(Bridge::class.java)) {
          result.putParcelable("bridge", this.bridge as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
          result.putSerializable("bridge", this.bridge as Serializable)
        } else {
          throw UnsupportedOperationException(Bridge::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionToBridgeSettingsNavGraph(
    val bridgeId: String,
    val bridgeName: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_to_bridgeSettingsNavGraph

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The id and name are passed as two separate strings, so the target graph receives no
        // Bridge object, only these two values.
        result.putString("bridgeId", this.bridgeId)
        result.putString("bridgeName", this.bridgeName)
        return result
      }
  }

  public companion object {
    /**
     * Actions with no inputs use ActionOnlyNavDirections, whose arguments Bundle is empty, so only
     * the action id tells them apart.
     */
    public fun addBridge(): NavDirections =
        ActionOnlyNavDirections(R.id.actionAddBridgeFragment)

    public fun addCameraDirect(): NavDirections =
        ActionOnlyNavDirections(R.id.actionAddCameraDirect)

    /**
     * Uses the same R.id.actionAddCameraFragment and "data" key as AddCameraDirections.addCamera.
     */
    public fun addCamera(`data`: AddCameraFragmentNavArgs): NavDirections =
        ActionAddCameraFragment(data)

    public fun availableDevices(): NavDirections =
        ActionOnlyNavDirections(R.id.actionAvailableDevices)

    public fun bridgeInformation(`data`: InformationArgs): NavDirections =
        ActionBridgeInformation(data)

    public fun managedSwitch(name: String, guid: String): NavDirections =
        ActionManagedSwitchFragment(name, guid)

    public fun openBridgeDevices(bridge: Bridge): NavDirections =
        ActionOpenBridgeDevices(bridge)

    public fun toBridgeSettingsNavGraph(bridgeId: String, bridgeName: String): NavDirections =
        ActionToBridgeSettingsNavGraph(bridgeId, bridgeName)
  }
}
