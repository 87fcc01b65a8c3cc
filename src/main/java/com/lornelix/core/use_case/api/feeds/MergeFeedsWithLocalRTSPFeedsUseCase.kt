/*
 * Fills each feed's localRtspUrl and rtspsUrl from a feed query for the cameras this session may
 * stream from, gated by two SessionManager flags. With remote streaming on, every camera qualifies
 * and RTSPS links are requested with the access token appended. With only local streaming on, a
 * camera qualifies only when its recorded global IP equals the device's current global IP, and
 * local RTSP links are requested. If neither flag is set or no camera qualifies, the input list
 * comes back unchanged.
 */
package com.lornelix.core.use_case.api.feeds

import com.lornelix.core.api.feeds.FeedSearchApi
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.feeds.Feed
import com.lornelix.core.use_case.network.GetGlobalIpAddressUseCase

class MergeFeedsWithLocalRTSPFeedsUseCase(
    private val feedsRepository: FeedSearchApi,
    private val globalIpAddressUseCase: GetGlobalIpAddressUseCase = GetGlobalIpAddressUseCase(),
    private val sessionManager: SessionManager = SessionManager,
) {
    suspend operator fun invoke(feeds: List<Feed>, cameras: List<Camera>): List<Feed> {
        if (sessionManager.isQLStreamRemotelyEnabled || sessionManager.isQLStreamEnabled) {
            val globalIp = globalIpAddressUseCase.fetchGlobalIpAddress()
            val cameraIds =
                cameras
                    .filter {
                        // Because && binds tighter than ||, the remote flag admits every camera;
                        // otherwise the camera IP must be non-null, so a null fetched IP matches
                        // nothing.
                        sessionManager.isQLStreamRemotelyEnabled ||
                            it.networkInfo?.globalIP != null &&
                            it.networkInfo?.globalIP == globalIp
                    }.map { it.id }
            if (cameraIds.isNotEmpty()) {
                val feedsResponse =
                    feedsRepository.getFeedsByQuery(
                        null,
                        null,
                        cameraIds,
                        Feed.Type.MAIN,
                            listOf(
                                if (sessionManager.isQLStreamRemotelyEnabled) Feed.Include.RTSPS else Feed.Include.LOCAL_RTSP,
                            ),
                    )
                // If several results share a deviceId, the last one wins.
                val localFeeds = feedsResponse.results.associateBy { it.deviceId }
                return feeds.map {
                    // A feed with no matching result gets both URLs set to null, replacing any
                    // earlier values.
                    it.copy(localRtspUrl = localFeeds[it.deviceId]?.localRtspUrl, rtspsUrl = localFeeds[it.deviceId]?.rtspsUrl?.let { url -> appendAccessToken(url) })
                }
            }
        }
        return feeds
    }

    /**
     * Appends the access token to the URL when remote streaming is enabled.
     */
    private fun appendAccessToken(rawUrl: String?): String? =
        if (sessionManager.isQLStreamRemotelyEnabled) {
            rawUrl?.let { "$it&access_token=${sessionManager.accessTokenV3}" }
        } else {
            rawUrl
        }
}
