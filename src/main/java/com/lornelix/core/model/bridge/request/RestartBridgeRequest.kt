package com.lornelix.core.model.bridge.request

import ji.c_2

/**
 * A model that represents the request to restart a bridge.
 *
 * @property deviceId The ID of the bridge device.
 */
data class RestartBridgeRequest(
  @c_2("device_id")
  val deviceId: String,
)
