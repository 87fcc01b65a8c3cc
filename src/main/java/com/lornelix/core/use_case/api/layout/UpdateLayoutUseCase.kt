package com.lornelix.core.use_case.api.layout

import com.lornelix.core.api.layout.LayoutApi
import com.lornelix.core.api.layout.LayoutRemoteApi
import com.lornelix.core.api.layout.LayoutRepositoryV3
import com.lornelix.core.model.layout.LayoutUpdate
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.Outcome
import kotlin.coroutines.cancellation.CancellationException

class UpdateLayoutUseCase(
    api: LayoutApi = ApiClient.retrofit.create(LayoutApi::class.java),
    private val repository: LayoutRemoteApi = LayoutRepositoryV3(api = api),
) {
    /**
     * @param layoutId the id of the layout to update
     * @param layoutUpdate the update object
     */
    suspend fun updateLayout(layoutId: String, layoutUpdate: LayoutUpdate): Outcome<Throwable> {
        // No dispatcher switch here, so the call runs in the caller's coroutine context.
        return try {
            repository.updateLayout(
                layoutId = layoutId,
                update = layoutUpdate
            )
            // Idle marks success because the update returns no value.
            Outcome.Idle
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Catches every other Throwable, errors included, not only Exception.
            Outcome.Failure(e)
        }
    }
}
