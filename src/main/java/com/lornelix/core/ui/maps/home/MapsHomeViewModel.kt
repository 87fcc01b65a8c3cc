/*
 * Holds the map screen's state as StateFlows the UI collects: the camera list, load status, view
 * mode, message resource and the last pressed marker and opened info window. fetchCameras pages
 * through the repository, putting cameras with coordinates into cameraState one page at a time. It
 * ends by emitting status as Success, carrying an optional warning string resource, or as Error.
 * Other methods only set or toggle single flows.
 */
package com.lornelix.core.ui.maps.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.appolica.interactiveinfowindow.InfoWindow
import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.model.device.Camera
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.ThrowableResult
import com.lornelix.core.util.ThrowableResult.Error as ThrowableError
import com.lornelix.core.util.ThrowableResult.ThrowableLoading
import com.lornelix.core.util.ThrowableResult.Success as ThrowableSuccess
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MapsHomeViewModel(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    val repository: CameraDataApi = CameraRepositoryV3(api),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : ViewModel() {

    /**
     * Reset to null at the start of each fetchCameras call and then set from each response, so a
     * request's paging never continues from an earlier one.
     */
    private var nextPageToken: String? = null

    private val mutableMapItemIds = MutableStateFlow<List<String>>(emptyList())
    val mapItemIds: StateFlow<List<String>> = mutableMapItemIds

    private val mutableStatus = MutableStateFlow<ThrowableResult<Int?>>(ThrowableLoading)
    val status: StateFlow<ThrowableResult<Int?>> = mutableStatus

    private val mutableCameraState = MutableStateFlow(MapItemContainer())
    val cameraState: StateFlow<MapItemContainer> = mutableCameraState

    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading

    // View mode alternates between 1 and 2
    private val mutableViewMode = MutableStateFlow(1)
    val viewMode: StateFlow<Int> = mutableViewMode

    private val mutableMessageRes = MutableStateFlow<Int?>(null)
    val messageRes: StateFlow<Int?> = mutableMessageRes

    private val mutableLastPressedMarker = MutableStateFlow<MarkerClusterItem?>(null)
    val lastPressedMarker: StateFlow<MarkerClusterItem?> = mutableLastPressedMarker.asStateFlow()

    private val mutableLastOpenedInfoWindow = MutableStateFlow<InfoWindow?>(null)
    val lastOpenedInfoWindow: StateFlow<InfoWindow?> = mutableLastOpenedInfoWindow.asStateFlow()

    /**
     * Recomputed on every access from the current camera list; cameras without a position or floor
     * are skipped, and each floor appears once.
     */
    val floors
        get() = mutableCameraState.value.itemList.mapNotNull { it.camera.devicePosition?.floor }.distinct()

    fun toggleViewMode() {
        mutableViewMode.value =
            if (mutableViewMode.value == 1) 2 else 1
    }

    fun updateMapItemIds(mapItems: List<MapItem>) {
        // A current-time string is appended as the last element, so the list differs on every call
        // even with the same ids (["a","b"] becomes ["a","b",<millis>]). StateFlow therefore emits
        // each time instead of dropping an equal value.
        mutableMapItemIds.value = mapItems.map { it.id } + System.currentTimeMillis().toString()
    }

    fun setMessageRes(res: Int?) {
        mutableMessageRes.value = res
    }

    fun updateLastOpenedInfoWindow(infoWindow: InfoWindow) =
        viewModelScope.launch {
            // Returns early when the same info window is already stored, so no emission happens.
            if (mutableLastOpenedInfoWindow.value == infoWindow) return@launch

            mutableLastOpenedInfoWindow.emit(infoWindow)
        }

    fun updateLastPressedMarker(mapItem: MarkerClusterItem?) =
        viewModelScope.launch {
            if (mutableLastPressedMarker.value == mapItem) return@launch

            mutableLastPressedMarker.emit(mapItem)
        }

    fun setLoading(boolean: Boolean) {
        mutableLoading.value = boolean
    }

    /**
     * Runs on the injected dispatcher, which defaults to Main. Status goes to Loading and the
     * token and camera list are cleared before the first page is requested.
     */
    fun fetchCameras(layoutId: String? = null) = viewModelScope.launch(dispatcher) {
        mutableStatus.emit(ThrowableLoading)
        nextPageToken = null
        mutableCameraState.emit(MapItemContainer())
        var errMapMarkerRes: Int? = null
        try {
            var hasMorePages = true
            while (hasMorePages) {
                val response = repository.getCameras(
                    listOf(Camera.Include.EFFECTIVE_PERMISSIONS, Camera.Include.DEVICE_POSITION),
                    PAGE_SIZE,
                    nextPageToken,
                    null,
                    null,
                    null,
                    layoutId,
                    null,
                    null,
                    null,
                )

                // Builds a new container from the list so far plus this page's cameras that have
                // both latitude and longitude. Emitting after each page lets the map show partial
                // results. For example, 500 placeable cameras on page one and 300 on page two give
                // 500, then 800 items.
                val items = MapItemContainer().apply {
                    val list = response.results.filter {
                        it.devicePosition?.latitude != null && it.devicePosition?.longitude != null
                    }.map { MapItem(it.id, it) }
                    addItems(mutableCameraState.value.itemList + list)
                }
                mutableCameraState.emit(items)

                if (response.results.any {
                        it.devicePosition?.latitude == null || it.devicePosition?.longitude == null
                    }
                ) {
                    // Set once any page has a camera without full coordinates and never cleared
                    // within the call, so Success carries the warning.
                    errMapMarkerRes = R.string.invalidCamerasCoordinates
                }

                nextPageToken = response.nextPageToken
                // A blank token ends the loop just as null does.
                hasMorePages = !nextPageToken.isNullOrBlank()
            }
            mutableStatus.emit(ThrowableSuccess(errMapMarkerRes))
        } catch (err: Throwable) {
            // Cameras from pages loaded before the failure stay in cameraState.
            mutableStatus.emit(ThrowableError(err))
            err.printStackTrace()
        }
    }

    companion object {
        /**
         * The page size sent with every camera request.
         */
        const val PAGE_SIZE = 500
    }
}
