package com.lornelix.core.use_case.device

import com.lornelix.core.api.device.BridgeApi
import com.lornelix.core.api.device.BridgeListApi
import com.lornelix.core.api.device.BridgeRepositoryV3
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome

class CreateBridgeUseCase(
    api: BridgeApi = ApiClient.retrofit.create(BridgeApi::class.java),
    private val repository: BridgeListApi = BridgeRepositoryV3(api)
) {

    /**
     * Creates a new bridge using the provided details.
     *
     * @param name The name of the new bridge.
     * @param videoSource The video source string associated with the bridge.
     * @return Outcome.Idle on success or Outcome.Failure on error.
     */
    suspend operator fun invoke(name: String, videoSource: String): Outcome<Throwable> {
        // Every throwable, cancellation included, comes back as Failure instead of being rethrown.
        return try {
            repository.getBridgeById(name,videoSource)
            // The repository's return value is dropped, so success carries no data.
            Outcome.Idle
        } catch (e: Throwable) {
            Outcome.Failure(e)
        }
    }
}
