/*
 * Holds an optional bridge ID, sent under the key bridge_id and null by default.
 */
package com.lornelix.core.model.bridge.request

import com.google.gson.annotations.SerializedName

data class BridgeCamerasRequest(@SerializedName("bridge_id")
                                var bridgeId: String? = null)
