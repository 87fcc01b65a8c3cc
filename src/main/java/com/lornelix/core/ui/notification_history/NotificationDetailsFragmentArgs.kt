/*
 * Converts the single Notification argument of the details screen between a typed object and
 * either a Bundle or a SavedStateHandle. toBundle and toSavedStateHandle write the value under the
 * "notification" key. fromBundle and fromSavedStateHandle read it back from that same key, so the
 * key string must match in all four. Every path checks at runtime which interface Notification
 * implements, trying Parcelable before Serializable. The readers reject a missing or null value
 * with IllegalArgumentException.
 */
package com.lornelix.core.ui.notification_history

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.notification_history.Notification
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class NotificationDetailsFragmentArgs(
	val notification: Notification,
) : NavArgs {
	/**
	 * Each cast sits behind an isAssignableFrom check on the Notification class, so the
	 * suppression only silences the static warning. The chosen branch depends on the declared
	 * type, not on the instance.
	 */
	@Suppress("CAST_NEVER_SUCCEEDS")
	public fun toBundle(): Bundle {
		val result = Bundle()
		// Parcelable is checked first, so a type that implements both interfaces is stored with
		// putParcelable.
		if (Parcelable::class.java.isAssignableFrom(Notification::class.java)) {
			result.putParcelable("notification", this.notification as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(Notification::class.java)) {
			result.putSerializable("notification", this.notification as Serializable)
		} else {
			// Reached only when Notification implements neither interface. The call then throws on
			// every use, and nothing is written.
			throw UnsupportedOperationException(Notification::class.java.name +
					" must implement Parcelable or Serializable or must be an Enum.")
		}
		return result
	}

	@Suppress("CAST_NEVER_SUCCEEDS")
	public fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		if (Parcelable::class.java.isAssignableFrom(Notification::class.java)) {
			result.set("notification", this.notification as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(Notification::class.java)) {
			result.set("notification", this.notification as Serializable)
		} else {
			throw UnsupportedOperationException(Notification::class.java.name +
					" must implement Parcelable or Serializable or must be an Enum.")
		}
		return result
	}

	public companion object {
		@JvmStatic
		public fun fromBundle(bundle: Bundle): NotificationDetailsFragmentArgs {
			// Sets the loader before reading so that the Bundle can rebuild the stored
			// Notification with this class's loader.
			bundle.setClassLoader(NotificationDetailsFragmentArgs::class.java.classLoader)
			val __notification : Notification?
			if (bundle.containsKey("notification")) {
				if (Parcelable::class.java.isAssignableFrom(Notification::class.java) ||
						Serializable::class.java.isAssignableFrom(Notification::class.java)) {
					// The untyped get returns whatever was stored, so this one line reads values
					// written by either putParcelable or putSerializable.
					__notification = bundle.get("notification") as Notification?
				} else {
					throw UnsupportedOperationException(Notification::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				// A key that is present but maps to null is handled here, separately from a
				// missing key, which fails in the else branch below.
				if (__notification == null) {
					throw IllegalArgumentException("Argument \"notification\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"notification\" is missing and does not have an android:defaultValue")
			}
			return NotificationDetailsFragmentArgs(__notification)
		}

		@JvmStatic
		public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NotificationDetailsFragmentArgs {
			val __notification : Notification?
			if (savedStateHandle.contains("notification")) {
				if (Parcelable::class.java.isAssignableFrom(Notification::class.java) ||
						Serializable::class.java.isAssignableFrom(Notification::class.java)) {
					// The handle's typed get returns the stored object as Notification. Unlike
					// fromBundle, there is no class loader step.
					__notification = savedStateHandle["notification"]
				} else {
					throw UnsupportedOperationException(Notification::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				if (__notification == null) {
					throw IllegalArgumentException("Argument \"notification\" is marked as non-null but was passed a null value")
				}
			} else {
				throw IllegalArgumentException("Required argument \"notification\" is missing and does not have an android:defaultValue")
			}
			return NotificationDetailsFragmentArgs(__notification)
		}
	}
}
