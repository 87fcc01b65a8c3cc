package com.lornelix.core.api.exports

import com.lornelix.core.model.exports.ExportDetails
import com.lornelix.core.model.exports.RetryStrategy
import kotlin.coroutines.cancellation.CancellationException
import okhttp3.ResponseBody
import retrofit2.Response

class ExportsRepositoryV3(
    val api: ExportApi
) : ExportRetryApi {
    /**
     * The actual client that provides communication with the API.
     */

    override suspend fun createExport(details: ExportDetails) {
        api.createExport(details)
    }

    override suspend fun retryExport(
        exportId: String,
        strategy: RetryStrategy
    ): Result<Response<ResponseBody>> {
        // Failures other than cancellation come back as a failed Result, while createExport lets
        // exceptions propagate to the caller.
        return runCatching {
            api.copyExport(strategy.retryStrategy, exportId)
        }.onFailure { if (it is CancellationException) throw it }
    }
}
