/*
 * Reads a camera's PTZ settings through a PtzRepository on a chosen dispatcher; constructor
 * defaults wire the repository to a PtzApi built from the shared Retrofit client.
 */
package com.lornelix.core.use_case.api.ptz

import com.lornelix.core.api.ptz.repository.PtzRepository
import com.lornelix.core.api.ptz.repository.PtzRepositoryV3
import com.lornelix.core.model.ptz.PtzSettings
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.lornelix.core.api.ptz.PtzApi
import retrofit2.create

public class GetPtzSettingsUseCase(
    ptzAPIV3: PtzApi = ApiClient.retrofit.create(),
    private val ptzRepository: PtzRepository = PtzRepositoryV3(ptzAPIV3),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    public suspend operator fun invoke(cameraId: String): PtzSettings? =
        withContext(dispatcher) {
            // getOrNull turns a failed result into null, so callers see only null on failure and
            // get no error detail.
            ptzRepository.getPtzSettings(cameraId).getOrNull()
        }
}
