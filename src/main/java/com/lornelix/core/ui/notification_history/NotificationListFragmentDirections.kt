/*
 * Builds navigation actions away from the notification list: one to the details screen carrying a
 * Notification, and one to the filter sheet carrying NotificationFilters. The companion factories
 * return NavDirections, which pair a destination action id with an argument Bundle. The argument
 * keys "notification" and "filters" match those read by NotificationDetailsFragmentArgs and
 * NotificationFilterBottomSheetArgs. The private constructor leaves the companion factories as the
 * only way in from outside.
 */
package com.lornelix.core.ui.notification_history

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.lornelix.core.model.notification_history.Notification
import com.lornelix.core.model.notification_history.NotificationFilters
import com.lornelix.hanwha.android.R
import java.io.Serializable

class NotificationListFragmentDirections private constructor() {
	/**
	 * Being a data class, two actions with equal notifications compare equal.
	 */
	public data class ActionOpenDetails(
		public val notification: Notification,
	) : NavDirections {
		/**
		 * The navigation graph must define this action id, or navigation fails at runtime.
		 */
		public override val actionId: Int = R.id.actionOpenDetails

		/**
		 * The Bundle is rebuilt on each read of arguments. Parcelable is chosen before
		 * Serializable by a runtime class check that guards the cast.
		 */
		@Suppress("CAST_NEVER_SUCCEEDS")
		public override val arguments: Bundle
			get() {
				val result = Bundle()
				if (Parcelable::class.java.isAssignableFrom(Notification::class.java)) {
					result.putParcelable("notification", this.notification as Parcelable)
				} else if (Serializable::class.java.isAssignableFrom(Notification::class.java)) {
					result.putSerializable("notification", this.notification as Serializable)
				} else {
					throw UnsupportedOperationException(Notification::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				return result
			}
	}

	public data class ActionOpenFilters(
		public val filters: NotificationFilters,
	) : NavDirections {
		public override val actionId: Int = R.id.actionOpenFilters

		/**
		 * The Bundle is built fresh on each access. It throws UnsupportedOperationException if
		 * NotificationFilters implements neither interface.
		 */
		@Suppress("CAST_NEVER_SUCCEEDS")
		public override val arguments: Bundle
			get() {
				val result = Bundle()
				if (Parcelable::class.java.isAssignableFrom(NotificationFilters::class.java)) {
					result.putParcelable("filters", this.filters as Parcelable)
				} else if (Serializable::class.java.isAssignableFrom(NotificationFilters::class.java)) {
					result.putSerializable("filters", this.filters as Serializable)
				} else {
					throw UnsupportedOperationException(NotificationFilters::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				return result
			}
	}

	public companion object {
		/**
		 * Returns the NavDirections interface rather than the concrete class, so callers pass the
		 * result straight to navigation.
		 */
		public fun actionOpenDetails(notification: Notification): NavDirections =
				ActionOpenDetails(notification)

		public fun actionOpenFilters(filters: NotificationFilters): NavDirections =
				ActionOpenFilters(filters)
	}
}
