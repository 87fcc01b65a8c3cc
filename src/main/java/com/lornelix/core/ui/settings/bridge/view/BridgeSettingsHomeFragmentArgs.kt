/*
 * Carries two required string arguments, bridgeId and bridgeName, between a Bundle or
 * SavedStateHandle and a typed value. toBundle and toSavedStateHandle write both under the keys
 * "bridgeId" and "bridgeName", and the companion readers look up those same keys. The readers
 * throw IllegalArgumentException when a key is absent or holds null, so both values must be
 * written before either reader runs.
 */
package com.lornelix.core.ui.settings.bridge.view

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * As a data class, two instances are equal when both the id and the name match.
 */
data class BridgeSettingsHomeFragmentArgs(
    val bridgeId: String,
    val bridgeName: String
): NavArgs {
    /**
     * Returns a new Bundle on each call, holding both strings under keys that fromBundle reads
     * back unchanged.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            putString("bridgeId", this@BridgeSettingsHomeFragmentArgs.bridgeId)
            putString("bridgeName", this@BridgeSettingsHomeFragmentArgs.bridgeName)
        }
    }

    /**
     * Same keys as toBundle, so fromSavedStateHandle can rebuild the value from the returned
     * handle.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        return SavedStateHandle().apply {
            set("bridgeId", this@BridgeSettingsHomeFragmentArgs.bridgeId)
            set("bridgeName", this@BridgeSettingsHomeFragmentArgs.bridgeName)
        }
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BridgeSettingsHomeFragmentArgs {
            // Sets the loader the bundle uses for unparcelling before any key is read from it.
            bundle.setClassLoader(BridgeSettingsHomeFragmentArgs::class.java.classLoader)
            val __bridgeId : String?
            if (bundle.containsKey("bridgeId")) {
                __bridgeId = bundle.getString("bridgeId")
                if (__bridgeId == null) {
                    throw IllegalArgumentException("Argument \"bridgeId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bridgeId\" is missing and does not have an android:defaultValue")
            }
            // bridgeName is read only after bridgeId passed its checks, so a bundle missing both
            // reports bridgeId.
            val __bridgeName : String?
            if (bundle.containsKey("bridgeName")) {
                __bridgeName = bundle.getString("bridgeName")
                if (__bridgeName == null) {
                    throw IllegalArgumentException("Argument \"bridgeName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bridgeName\" is missing and does not have an android:defaultValue")
            }
            return BridgeSettingsHomeFragmentArgs(
                bridgeId = __bridgeId,
                bridgeName = __bridgeName
            )
        }

        /**
         * Mirrors fromBundle, checking each key with contains and then its stored value for null,
         * in the same order.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BridgeSettingsHomeFragmentArgs {
            val __bridgeId : String?
            if (savedStateHandle.contains("bridgeId")) {
                __bridgeId = savedStateHandle["bridgeId"]
                if (__bridgeId == null) {
                    throw IllegalArgumentException("Argument \"bridgeId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bridgeId\" is missing and does not have an android:defaultValue")
            }
            val __bridgeName : String?
            if (savedStateHandle.contains("bridgeName")) {
                __bridgeName = savedStateHandle["bridgeName"]
                if (__bridgeName == null) {
                    throw IllegalArgumentException("Argument \"bridgeName\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bridgeName\" is missing and does not have an android:defaultValue")
            }
            return BridgeSettingsHomeFragmentArgs(
                bridgeId = __bridgeId,
                bridgeName = __bridgeName
            )
        }
    }
}
