package com.lornelix.core.model.bridge.request

import com.google.gson.annotations.SerializedName

/**
 * A model that represents the request to restart a bridge.
 *
 * @property deviceId The ID of the bridge device.
 */
data class RestartBridgeRequest(
  @SerializedName("device_id")
  val deviceId: String,
)
