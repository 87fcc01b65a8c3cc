/*
 * Builds the navigation actions that lead away from the bridge settings home screen. Each nested
 * data class pairs a fixed destination id from R.id with the values that destination needs, and
 * packs them into a Bundle whenever arguments is read. The companion functions are the entry
 * points, and each returns its action typed only as NavDirections. Object arguments are written by
 * a runtime type check: Parcelable is tried first, then Serializable, and otherwise
 * UnsupportedOperationException is thrown. Each key written here, such as "bridge" or "data", must
 * match the key the destination reads.
 */
package com.lornelix.core.ui.settings.bridge.view

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.model.bridge.Bridge
import com.lornelix.core.ui.dashboard.view.add_camera.AddCameraFragmentNavArgs
import com.lornelix.core.ui.settings.OptionsArgs
import com.lornelix.core.ui.settings.bridge.view.metrics.BridgeMetricType
import com.lornelix.core.ui.settings.information.InformationArgs
import com.lornelix.hanwha.android.R
import java.io.Serializable

/**
 * The constructor is private, so no instance is ever created, and callers use only the companion
 * functions and the nested classes.
 */
class BridgeSettingsHomeFragmentDirections private constructor() {
  data class ActionBridgeMetrics(
    val name: String,
    val type: BridgeMetricType,
    val bridge: Bridge
  ) : NavDirections {
    /**
     * Each action class has one fixed id, which selects the destination no matter what values it
     * carries.
     */
    override val actionId: Int = R.id.actionBridgeMetrics

    /**
     * Computed on every read, so each access builds and returns a separate Bundle.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("name", this.name)
        // Parcelable is checked before Serializable, so a type that implements both is stored with
        // putParcelable, and the destination must read it as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(BridgeMetricType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BridgeMetricType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          // This is thrown when arguments is read, not when the action object is built, so an
          // unsupported type only fails at navigation time.
          throw UnsupportedOperationException(BridgeMetricType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Bridge takes the same Parcelable-then-Serializable path under the key "bridge", the same
        // key that the layouts and bandwidth actions use.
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

  /**
   * Its single argument is stored under the key "data", the same key the options and add-camera
   * actions use for their own types.
   */
  data class ActionBridgeInformation(
    val data: InformationArgs
  ) : NavDirections {
    override val actionId: Int = R.id.actionBridgeInformation

    override val arguments: Bundle
      get() {
        val result = Bundle()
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

  data class ActionBridgeLayoutsOnDisplay(
    val bridge: Bridge,
    val camerasIds: Array<String>?
  ) : NavDirections {
    override val actionId: Int = R.id.actionBridgeLayoutsOnDisplay

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Bridge::class.java)) {
          result.putParcelable("bridge", this.bridge as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Bridge::class.java)) {
          result.putSerializable("bridge", this.bridge as Serializable)
        } else {
          throw UnsupportedOperationException(Bridge::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // With a null array the key is still stored, but it maps to null, so a reader sees the key
        // present with no array.
        result.putStringArray("camerasIds", this.camerasIds)
        return result
      }
  }

  /**
   * It differs from ActionBridgeInformation only in its id and its argument type; the key and the
   * write logic are the same.
   */
  data class ActionOptionsFragment(
    val data: OptionsArgs
  ) : NavDirections {
    override val actionId: Int = R.id.actionOptionsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(OptionsArgs::class.java)) {
          result.putParcelable("data", this.data as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OptionsArgs::class.java)) {
          result.putSerializable("data", this.data as Serializable)
        } else {
          throw UnsupportedOperationException(OptionsArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The backticked name is an ordinary identifier and still writes the key "data".
   */
  data class ActionAddCameraFragment(
    val `data`: AddCameraFragmentNavArgs
  ) : NavDirections {
    override val actionId: Int = R.id.actionAddCameraFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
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

  /**
   * It carries only the bridge, and writes it the same way as the metrics and layouts actions.
   */
  data class ActionBridgeTransmitBandwidth(
    val bridge: Bridge
  ) : NavDirections {
    override val actionId: Int = R.id.actionBridgeTransmitBandwidth

    override val arguments: Bundle
      get() {
        val result = Bundle()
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

  /**
   * The only action with no object argument, so it can never throw UnsupportedOperationException.
   */
  data class ActionBridgeNotesFragment(
    val notes: String?
  ) : NavDirections {
    override val actionId: Int = R.id.actionBridgeNotesFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null note is still written under "notes", as a present key holding null.
        result.putString("notes", this.notes)
        return result
      }
  }

  /**
   * Each factory just wraps its parameters in the matching data class, so equal inputs give equal
   * actions.
   */
  companion object {
    /**
     * The arguments are passed in order to the constructor, and the Bundle is not built until
     * arguments is read.
     */
    fun actionBridgeMetrics(
      name: String,
      type: BridgeMetricType,
      bridge: Bridge
    ): NavDirections = ActionBridgeMetrics(name, type, bridge)

    fun actionBridgeInformation(data: InformationArgs): NavDirections = ActionBridgeInformation(data)

    /**
     * camerasIds stays nullable here, which lets callers omit the camera list.
     */
    fun actionBridgeLayoutsOnDisplay(bridge: Bridge, camerasIds: Array<String>?): NavDirections =
        ActionBridgeLayoutsOnDisplay(bridge, camerasIds)

    fun actionOptionsFragment(data: OptionsArgs): NavDirections = ActionOptionsFragment(data)

    fun actionAddCameraFragment(`data`: AddCameraFragmentNavArgs): NavDirections =
        ActionAddCameraFragment(`data`)

    fun actionBridgeTransmitBandwidth(bridge: Bridge): NavDirections =
        ActionBridgeTransmitBandwidth(bridge)

    /**
     * A null note is allowed and reaches the Bundle as a null value under "notes".
     */
    fun actionBridgeNotesFragment(notes: String?): NavDirections = ActionBridgeNotesFragment(notes)
  }
}
