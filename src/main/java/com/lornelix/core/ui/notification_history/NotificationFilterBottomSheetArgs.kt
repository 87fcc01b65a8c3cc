/*
 * Converts the NotificationFilters argument of the filter bottom sheet to and from a Bundle or a
 * SavedStateHandle, always under the "filters" key. The two writers and the two readers must agree
 * on that key. Every path checks at runtime whether NotificationFilters is Parcelable (checked
 * first) or Serializable. The readers throw IllegalArgumentException when the key is absent or
 * holds null, so the filters value is never null.
 */
package com.lornelix.core.ui.notification_history

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.lornelix.core.model.notification_history.NotificationFilters
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class NotificationFilterBottomSheetArgs(
	val filters: NotificationFilters,
) : NavArgs {
	/**
	 * The cast is guarded by the class check before it, so the suppression only hides the static
	 * warning.
	 */
	@Suppress("CAST_NEVER_SUCCEEDS")
	public fun toBundle(): Bundle {
		val result = Bundle()
		// Preferring Parcelable means a filters type that implements both interfaces is written
		// with putParcelable, never putSerializable.
		if (Parcelable::class.java.isAssignableFrom(NotificationFilters::class.java)) {
			result.putParcelable("filters", this.filters as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(NotificationFilters::class.java)) {
			result.putSerializable("filters", this.filters as Serializable)
		} else {
			// Thrown on every call if NotificationFilters implements neither interface, before
			// anything is put in the Bundle.
			throw UnsupportedOperationException(NotificationFilters::class.java.name +
					" must implement Parcelable or Serializable or must be an Enum.")
		}
		return result
	}

	@Suppress("CAST_NEVER_SUCCEEDS")
	public fun toSavedStateHandle(): SavedStateHandle {
		val result = SavedStateHandle()
		if (Parcelable::class.java.isAssignableFrom(NotificationFilters::class.java)) {
			result.set("filters", this.filters as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(NotificationFilters::class.java)) {
			result.set("filters", this.filters as Serializable)
		} else {
			throw UnsupportedOperationException(NotificationFilters::class.java.name +
					" must implement Parcelable or Serializable or must be an Enum.")
		}
		return result
	}

	public companion object {
		@JvmStatic
		public fun fromBundle(bundle: Bundle): NotificationFilterBottomSheetArgs {
			// Without this loader, reading back a custom filters object from the Bundle could
			// fail.
			bundle.setClassLoader(NotificationFilterBottomSheetArgs::class.java.classLoader)
			val __filters : NotificationFilters?
			if (bundle.containsKey("filters")) {
				if (Parcelable::class.java.isAssignableFrom(NotificationFilters::class.java) ||
						Serializable::class.java.isAssignableFrom(NotificationFilters::class.java)) {
					// Works for either storage form, because get returns the stored object whether
					// it went in as Parcelable or Serializable.
					__filters = bundle.get("filters") as NotificationFilters?
				} else {
					throw UnsupportedOperationException(NotificationFilters::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				// An explicitly stored null reaches this check. An absent key is rejected
				// separately below.
				if (__filters == null) {
					throw IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"filters\" is missing and does not have an android:defaultValue")
			}
			return NotificationFilterBottomSheetArgs(__filters)
		}

		@JvmStatic
		public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
				NotificationFilterBottomSheetArgs {
			val __filters : NotificationFilters?
			if (savedStateHandle.contains("filters")) {
				if (Parcelable::class.java.isAssignableFrom(NotificationFilters::class.java) ||
						Serializable::class.java.isAssignableFrom(NotificationFilters::class.java)) {
					// No class loader is set here, unlike fromBundle. The typed get returns the
					// handle's stored value as NotificationFilters.
					__filters = savedStateHandle["filters"]
				} else {
					throw UnsupportedOperationException(NotificationFilters::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				if (__filters == null) {
					throw IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value")
				}
			} else {
				throw IllegalArgumentException("Required argument \"filters\" is missing and does not have an android:defaultValue")
			}
			return NotificationFilterBottomSheetArgs(__filters)
		}
	}
}
