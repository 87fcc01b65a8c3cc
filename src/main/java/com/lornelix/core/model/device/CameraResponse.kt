/*
 * Immutable camera record where only id, account id, name and creation time are required; every
 * other section is nullable and defaults to null.
 */
package com.lornelix.core.model.device

import org.joda.time.DateTime

/**
 * Being a data class, equality, hashCode and copy span all seventeen properties, so any nested
 * section change alters equality.
 */
data class CameraResponse(
    val id: String,
    val accountId: String,
    val name: String,
    val createTimestamp: DateTime,
    val bridgeId: String? = null,
    val locationId: String? = null,
    val speakerId: String? = null,
    val multiCameraId: String? = null,
    val status: CameraStatus? = null,
    val deviceInfo: CameraDeviceInfo? = null,
    val capabilities: CameraCapabilities? = null,
    val effectivePermissions: CameraEffectivePermissions? = null,
    val shareDetails: CameraShareDetails? = null,
    val devicePosition: CameraDevicePosition? = null,
    val networkInfo: CameraNetworkInfo? = null,
    val dewarpConfig: DewarpConfig? = null,
    val timeZone: TimeZone? = null
)
