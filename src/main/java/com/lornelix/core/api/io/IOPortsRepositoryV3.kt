/*
 * Adapts IoPortApi onto CameraIoPortApi. Each call passes its arguments straight through, and only
 * the include list is reshaped, into one comma-joined string of the include values.
 */
package com.lornelix.core.api.io

import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.io.IOPort
import com.lornelix.core.model.io.IOPortRequest
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Repository for IO port operations, delegating to [CameraIoPortApi].
 *
 * @property api The [CameraIoPortApi] used for the requests.
 */
class IOPortsRepositoryV3(private val api: CameraIoPortApi) : IoPortApi {

    override suspend fun getIOPorts(
        serialNumber: String,
        pageNo: Int?,
        cursor: String?,
        include: List<IOPort.Include>?
    ): PagedResponse<IOPort> {
        // A null include list stays null, and an empty list becomes an empty string; two includes
        // with values a and b go out as "a,b".
        return api.getIOPorts(
            serialNumber,
            pageNo,
            cursor,
            include?.joinToString(",") { it.value }
        )
    }

    override suspend fun updateIOPort(
        serialNumber: String,
        ioPortId: String,
        request: IOPortRequest
    ): Response<ResponseBody> {
        return api.updateIOPort(serialNumber, ioPortId, request)
    }
}
