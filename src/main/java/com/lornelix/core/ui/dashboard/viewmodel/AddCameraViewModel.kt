/*
 * Holds the add-camera screen's state: the selected bridge, stream counts, driver name, device
 * groups and a loading, idle or error view state. fetchBridges selects a bridge either from the
 * navigation arguments or by loading the bridge list into id-to-name and id-to-serial maps and
 * taking the id that sorts first. The add methods read values the screen wrote through the public
 * LiveData, call the device API client and post loading, then idle or the error, keeping
 * subscriptions in disposables.
 */
package com.lornelix.core.ui.dashboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornelix.core.api.device.BridgeApi
import com.lornelix.core.api.device.BridgeListApi
import com.lornelix.core.api.device.BridgeRepositoryV3
import com.lornelix.core.model.bridge.Bridge
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.ui.dashboard.view.add_camera.AddCameraFragmentNavArgs
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.StatusResult
import device.api.DeviceApiClient
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import java.util.SortedMap

class AddCameraViewModel(
        private val apiClient: DeviceApiClient = DeviceApiClient(CoreHolder.instance.client),
        api: BridgeApi = ApiClient.retrofit.create(BridgeApi::class.java),
        val repository: BridgeListApi = BridgeRepositoryV3(api)
) : BaseViewModel() {

    private val bridgeLiveData = MutableLiveData<Bridge>()
    val bridge: LiveData<Bridge> = bridgeLiveData

    var selectedBridgeId: String? = null
    var selectedBridgeName: String? = null
    var selectedSerialNumber: String? = null
    /**
     * These expose the private mutable holders so the screen can write the counts, driver name and
     * groups that addAvailableCamera reads.
     */
    val countLiveDataPublic: MutableLiveData<Int> get() = countLiveData
    val cmvrCountLiveDataPublic: MutableLiveData<Int> get() = cmvrCountLiveData
    val nameLiveDataPublic: MutableLiveData<String> get() = nameLiveData
    val devicesLiveDataPublic: MutableLiveData<List<String>> get() = devicesLiveData
    val viewStateLiveDataPublic: LiveData<StatusResult<Any>> get() = viewStateLiveData

    private val countLiveData = MutableLiveData<Int>()

    private val nameLiveData = MutableLiveData<String>()

    private val cmvrCountLiveData = MutableLiveData<Int>()

    private val devicesLiveData = MutableLiveData<List<String>>()

    private val viewStateLiveData = MutableLiveData<StatusResult<Any>>()

    /**
     * Keyed by bridge id and null until fetchBridges loads a list.
     */
    var bridgeNames: SortedMap<String, String>? = null
    var serialNumbers: Map<String, String>? = null


    /**
     * Sorted by id in String order, so fetchBridges selects id "a1" over "b2"; for repeated ids
     * the last entry wins.
     */
    private fun buildBridgeNameMap(bridgesList: List<com.lornelix.core.model.device.bridge.Bridge>) =
        bridgesList.map {
            it.id to it.name
        }.toMap().toSortedMap()

    private fun buildSerialNumberMap(bridgesList: List<com.lornelix.core.model.device.bridge.Bridge>) =
        bridgesList.map {
            // A bridge with no device info or no serial maps to an empty string.
            it.id to (it.deviceInfo?.serialNumber ?: "")
        }.toMap().let { HashMap<String, String>(it) }

    /**
     * Requires serialNumbers to be set first, as fetchBridges does; an unknown id gives an empty
     * string.
     */
    fun getSerialNumber(bridgeId: String): String =
        if (serialNumbers?.containsKey(bridgeId)!!) serialNumbers!![bridgeId]!! else ""

    fun selectBridge(bridge: Bridge) {
        bridgeLiveData.value = bridge
    }

    fun addAvailableCamera(name: String, bridgeId: String, username: String, password: String,
                           serialNumber: String?) {
        // postValue lets this be called from any thread, and the loading state is queued before
        // the request starts.
        viewStateLiveData.postValue(StatusResult.StatusLoading)

        // countLiveData and devicesLiveData must be set and a bridge selected before calling; the
        // CMVR count is sent only for CMVR bridges, otherwise null.
        apiClient.addCamera(
                cameraName = name,
                manufacturerDeviceId = bridgeId,
                rtspUsername = username,
                rtspPassword = password,
                serialNumber = serialNumber ?: "",
                numberOfVideoStreams = countLiveData.value!!,
                numberOfVideoStreamsOnCMVR = if (bridge.value!!.isCMVR) cmvrCountLiveData.value!! else null,
                driver = nameLiveData.value,
                initialDeviceGroups = devicesLiveData.value!!.toTypedArray()
        )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .I0(
                        { viewStateLiveData.postValue(StatusResult.StatusIdle) },
                        { viewStateLiveData.postValue(StatusResult.StatusError(it)) }
                ).addTo(disposables)
    }

    fun addRtspCamera(name: String, bridgeId: String, username: String, password: String,
                      ipAddress: String, port: String,
                      videoResourceUrl: String, previewResourceUrl: String) {
        // Same view-state flow as addAvailableCamera, but it sends address, port and the two
        // resource URLs instead of stream counts and groups.
        viewStateLiveData.postValue(StatusResult.StatusLoading)
        apiClient.addRtspCamera(
                cameraName = name,
                manufacturerDeviceId = bridgeId,
                rtspUsername = username,
                rtspPassword = password,
                ipAddress = ipAddress,
                port = port,
                maskedVideoResourceUrl = videoResourceUrl,
                maskedPreviewResourceUrl = previewResourceUrl
        )
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .I0(
                        { viewStateLiveData.postValue(StatusResult.StatusIdle) },
                        { viewStateLiveData.postValue(StatusResult.StatusError(it)) }
                ).addTo(disposables)
    }


    fun fetchBridges(data: AddCameraFragmentNavArgs) {
        // Once a bridge is selected, later calls keep it and skip the lookup; an empty result
        // leaves it null, so the next call fetches again.
        if (bridgeLiveData.value != null) return
        val bridge = data.bridge
        // A bridge from the navigation arguments is used directly, leaving bridgeNames and
        // serialNumbers null.
        if (bridge != null) {
            selectBridge(bridge)
        } else {
            // viewModelScope runs on the main thread, so bridgeLiveData can be set through value
            // directly.
            viewModelScope.launch {
                // Passes the device's visibleByBridges as deviceSelector, or null when no device
                // is given.
                val deviceId = data.device?.visibleByBridges
                val bridges = repository.getBridgesList(
                    include = listOf(com.lornelix.core.model.device.bridge.Bridge.Include.DEVICE_INFO),
                    pageSize = 0,
                    deviceSelector = deviceId,
                ).results
                // Both maps are rebuilt on each fetch from the API bridge type, which differs from
                // the screen's Bridge type.
                bridgeNames = buildBridgeNameMap(bridges)
                serialNumbers = buildSerialNumberMap(bridges)
                bridgeNames?.takeIf { it.isNotEmpty() }?.let { names ->
                    names.firstKey().let {
                        Bridge(
                            it,
                            names[names.firstKey()]!!,
                            serialNumber = getSerialNumber(it)
                        )
                    }
                }?.let {
                    bridgeLiveData.value = it
                }
            }
        }
    }

}
