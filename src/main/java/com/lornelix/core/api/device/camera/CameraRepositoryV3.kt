/*
 * Exposes camera listing, paging, creation and updates behind CameraDataApi, backed by the camera
 * REST API, plus a separate VMS client used only to fetch fisheye dewarp viewports.
 * getCamerasPaging builds a Pager whose factory calls getCamerasPagingSource, which passes this
 * repository itself into CameraPagingSource. resolveCameras and getCameraViewports form a second
 * path that takes an already loaded camera list and fills in viewport data for fisheye cameras.
 */
package com.lornelix.core.api.device.camera

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.lornelix.core.api.camera.VMSCameraAPIClient
import com.lornelix.core.model.PagedResponse
import com.lornelix.core.model.Sort
import com.lornelix.core.model.copy
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.CameraBulkUpdate
import com.lornelix.core.model.device.CameraCreateBody
import com.lornelix.core.model.device.CameraDirectAdd
import com.lornelix.core.model.device.CameraUpdateFields
import com.lornelix.core.model.device.Tag
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.util.CoreHolder
import com.lornelix.player_sdk.model.DataViewport
import kotlin.jvm.JvmOverloads
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

/**
 * When no VMS client is passed, the default builds one from the CoreHolder singleton's network
 * manager at construction time, so CoreHolder must be initialised before this constructor runs.
 */
class CameraRepositoryV3 @JvmOverloads constructor(
    val api: CameraApi,
    private val vmsClient: VMSCameraAPIClient = VMSCameraAPIClient(CoreHolder.getInstance().networkManager)
): CameraDataApi {
    override suspend fun createCamera(body: CameraCreateBody) {
        api.createCamera(body)
    }

    override suspend fun resolveCameras(cameras: List<Camera>): List<Camera> =
        with(CoroutineScope(currentCoroutineContext())) {
            // One concurrent request runs per fisheye camera, and awaitAll returns results in the
            // same order as the input list.
            cameras.map { camera ->
                async {
                    // A camera with null capabilities or null ptz counts as not fisheye and is
                    // returned unchanged.
                    if (camera.capabilities?.ptz?.fisheye != true) return@async camera

                    val viewports = getCameraViewports(camera.id)
                    // If the viewport fetch failed, this copies null into liveStreamM3U8Viewports.
                    camera.copy(liveStreamM3U8Viewports = viewports)
                }
            }.awaitAll()
        }

    override suspend fun getCameras(
        includes: List<Camera.Include>?,
        limit: Int?,
        cursor: String?,
        searchText: String?,
        nameFilter: String?,
        flags: List<String>?,
        layout: String?,
        tags: List<String>?,
        flagFilter: Boolean?,
        sort: Sort?
    ): PagedResponse<Camera> {
        // joinToString defaults to a comma-plus-space separator, so [A, B] becomes "A, B", unlike
        // the plain "," used for flags and tags.
        val includesCsv = includes?.joinToString { it.value }
        // A blank filter such as "   " becomes null, so no name filter is sent.
        val nameFilter = nameFilter?.ifBlank { null }
        val v3Flags = flags?.joinToString (",")
        val v3Tags = tags?.joinToString (",")
        return api.getCameras(
            limit,
            cursor,
            includesCsv,
            searchText,
            nameFilter,
            sort?.value,
            null,
            v3Flags,
            layout,
            v3Tags,
            flagFilter
        ).let {
            // Raw results become Camera models, and copy keeps the response's other paging fields.
            val list = it.results.map { Camera(it) }
            it.copy(data = list)
        }
    }

    override fun getCamerasPaging(
        includes: List<Camera.Include>?,
        pageSize: Int,
        nameFilter: String?,
        searchText: String?,
        layout: LayoutV3?,
        tag: Tag?,
        flagFilter: Boolean?,
        sort: Sort?
    ): Flow<PagingData<Camera>> {
        // Pager calls this factory again after each invalidation, so every refresh gets a new
        // source with the same filters.
        return Pager(
            config = PagingConfig(pageSize = pageSize),
            pagingSourceFactory = {
                getCamerasPagingSource(
                    includes,
                    pageSize,
                    nameFilter,
                    searchText,
                    layout,
                    tag,
                    flagFilter,
                    sort
                )
            }
        ).flow
    }

    override fun getCamerasPagingSource(
        includes: List<Camera.Include>?,
        pageSize: Int,
        nameFilter: String?,
        searchText: String?,
        layout: LayoutV3?,
        tag: Tag?,
        flagFilter: Boolean?,
        sort: Sort?
    ): CameraPagingSource {
        return CameraPagingSource(
            repository = this,
            includes = includes,
            nameFilter = nameFilter,
            searchText = searchText,
            layout = layout,
            tag = tag,
            flagFilter = flagFilter,
            sort = sort
        )
    }

    override suspend fun updateCamera(id: String, fields: CameraUpdateFields) {
        // A single-camera update goes through the bulk endpoint as a one-element id list.
        api.bulkUpdateCameras(CameraBulkUpdate(listOf(id), fields))
    }

    override suspend fun deleteCamera(cameraId: String, mac: String) {
        api.addCamera(
            CameraDirectAdd(
                cameraName = cameraId,
                macAddress = mac.replace("-", ":")
            )
        )
    }

    /** Fetches the camera's dewarp composites; returns null if the request fails. */
    suspend fun getCameraViewports(cameraId: String): List<DataViewport>? {
        try {
            val response =  vmsClient.fetchCamera(cameraId)
            delay(100.milliseconds)

            // If the response or any nested settings object is null, the chain returns null.
            return response?.cameraParameters?.cameraActiveSettings?.dewarpComposites?.composites
        } catch (e: Exception) {
            // Any exception is printed and turned into null, so one failed fetch inside
            // resolveCameras does not fail the other cameras.
            e.printStackTrace()
            return null
        }
    }

}
