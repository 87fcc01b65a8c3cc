/*
 * Carries the device id and timestamp for the long-press thumbnail preview dialog between screens,
 * converting them to and from a Bundle or a SavedStateHandle under the keys "deviceId" and
 * "timestamp". The to* methods write both keys. The companion from* factories read the keys back
 * and throw IllegalArgumentException when a key is absent or holds null. A round trip through
 * either container therefore gives back an equal instance.
 */
package com.lornelix.core.ui.video_search.view

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class LongPressThumbnailPreviewDialogFragmentArgs(
    val deviceId: String,
    val timestamp: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // These key strings must match the ones read in fromBundle and fromSavedStateHandle; a
        // renamed key here makes those readers throw as if the argument were missing.
        result.putString("deviceId", this.deviceId)
        result.putString("timestamp", this.timestamp)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceId", this.deviceId)
        result.set("timestamp", this.timestamp)
        return result
    }

    /**
     * Compares the exact runtime class and then both fields, so two args with the same deviceId
     * but different timestamps are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as LongPressThumbnailPreviewDialogFragmentArgs

        if (deviceId != other.deviceId) return false
        if (timestamp != other.timestamp) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the two field hashes in declaration order: hash = 31 * deviceId.hashCode() +
        // timestamp.hashCode(). This keeps it consistent with equals.
        var result = deviceId.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "LongPressThumbnailPreviewDialogFragmentArgs(deviceId=$deviceId, timestamp=$timestamp)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LongPressThumbnailPreviewDialogFragmentArgs {
            // Sets this class's loader on the bundle before any value is read, so unparcelling
            // resolves classes with the app's loader.
            bundle.classLoader = LongPressThumbnailPreviewDialogFragmentArgs::class.java.classLoader
            val deviceId: String?
            if (bundle.containsKey("deviceId")) {
                deviceId = bundle.getString("deviceId")
                if (deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val timestamp: String?
            if (bundle.containsKey("timestamp")) {
                timestamp = bundle.getString("timestamp")
                if (timestamp == null) {
                    throw IllegalArgumentException("Argument \"timestamp\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"timestamp\" is missing and does not have an android:defaultValue")
            }
            return LongPressThumbnailPreviewDialogFragmentArgs(deviceId, timestamp)
        }

        /**
         * Applies the same presence and non-null checks as fromBundle, but sets no class loader,
         * because values are read straight from the handle.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                LongPressThumbnailPreviewDialogFragmentArgs {
            val deviceId: String?
            if (savedStateHandle.contains("deviceId")) {
                deviceId = savedStateHandle["deviceId"]
                if (deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val timestamp: String?
            if (savedStateHandle.contains("timestamp")) {
                timestamp = savedStateHandle["timestamp"]
                if (timestamp == null) {
                    throw IllegalArgumentException("Argument \"timestamp\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"timestamp\" is missing and does not have an android:defaultValue")
            }
            return LongPressThumbnailPreviewDialogFragmentArgs(deviceId, timestamp)
        }
    }
}
