/*
 * Reads typed Parcelable and Serializable values from a Bundle: from API 33 the getters that take
 * a class are used, and below it the deprecated untyped ones.
 */
package com.lornelix.core.util

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

inline fun <reified T : Parcelable> Bundle.getParcelableArrayListCompat(key: String): java.util.ArrayList<T>? {
	return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		getParcelableArrayList(key, T::class.java)
	} else {
		@Suppress("DEPRECATION")
		getParcelableArrayList(key)
	}
}

inline fun <reified T : Parcelable?> Bundle.getParcelableCompat(key: String): T? {
	return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		getParcelable(key, T::class.java)
	} else {
		@Suppress("DEPRECATION")
		getParcelable<T>(key)
	}
}

inline fun <reified T : Serializable?> Bundle.getSerializableCompat(key: String): T? {
	return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
		getSerializable(key, T::class.java)
	} else {
		// Returns null for a missing key or a stored value that is not a T, instead of throwing.
		getSerializable(key) as? T
	}
}
