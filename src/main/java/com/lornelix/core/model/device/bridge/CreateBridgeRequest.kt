/*
 * Holds a name and connectId for creating a bridge; unlike its neighbours, it is not Parcelable.
 */
package com.lornelix.core.model.device.bridge

data class CreateBridgeRequest(val name: String, val connectId: String)
