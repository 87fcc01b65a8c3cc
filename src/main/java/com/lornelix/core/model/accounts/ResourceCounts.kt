/*
 * Nullable per-resource counts for an account, used to decide whether to show the first-responder
 * feature.
 */
package com.lornelix.core.model.accounts

import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.sumNullable

data class ResourceCounts(
    val cameras: Int? = null,
    val deviceTags: Int? = null,
    val sharedCameraProxies: Int? = null,
    val responderCameraProxies: Int? = null,
    val speakers: Int? = null,
    val locations: Int? = null,
    val bridges: Int? = null,
    val layouts: Int? = null,
    val users: Int? = null,
    val downloads: Int? = null
) {
    fun showFirstResponder(): Boolean {
        // Adds cameras, bridges, shared and responder proxies pairwise via sumNullable.
        val totalDevicesAsRemote = sumNullable(
            sumNullable(sumNullable(cameras, bridges), sharedCameraProxies),
            responderCameraProxies
        )
        // True only if that total is within the NORMAL_BUSINESS limit and responder proxies exceed
        // zero, null counting as zero.
        return if (totalDevicesAsRemote <= FirebaseEventsUtil.BusinessType.NORMAL_BUSINESS.value) {
            (responderCameraProxies ?: 0) > 0
        }
        else false
    }
}
