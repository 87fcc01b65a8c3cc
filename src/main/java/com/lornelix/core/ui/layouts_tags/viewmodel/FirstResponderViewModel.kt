/*
 * Drives a grid of the cameras that other accounts share with this one as responder cameras. load
 * fetches every device over RxJava into devices. onDevicesLoaded turns the responder cameras among
 * them into sorted owner names, buildChips makes one chip per name, and loadLayout builds the
 * panes for one owner. Each step reads the LiveData that the step before it filled, so calling
 * them out of order gives empty lists. Zoom, search, edit mode, websocket updates and layout saves
 * all work on this same state, and every subscription is held in one CompositeDisposable until the
 * view model is cleared.
 */
package com.lornelix.core.ui.layouts_tags.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.Viewport
import com.lornelix.core.model.layout.ChipText
import com.lornelix.core.model.layout.DevicePane
import com.lornelix.core.model.layout.FullLayout
import com.lornelix.core.model.layout.InitialTags
import com.lornelix.core.ui.layouts_tags.api.VMSLayoutAPIClient
import com.lornelix.core.use_case.device.camera.TurnOnOffCameraUseCase
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.websocket.WebSocketDeviceResponse
import com.lornelix.core.websocket.WebSocketViewportResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import java.util.Locale
import zoom.ZoomCacheDao

/**
 * The first-responder grid: the cameras other accounts share with this one as responder cameras,
 * one chip per owner account.
 */
class FirstResponderViewModel(
    private val apiClient: VMSLayoutAPIClient = VMSLayoutAPIClient(CoreHolder.getInstance().networkManager),
    private val turnOnOffCameraUseCase: TurnOnOffCameraUseCase = TurnOnOffCameraUseCase(),
) : ViewModel() {
    enum class LoadingStatus {
        LOADING,
        READY
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Only the error handlers of the requests assign it, and they always set READY.
     */
    val loadingStatus = MutableLiveData<LoadingStatus>()
    val editMode = MutableLiveData(false)
    val currentLayout = MutableLiveData<FullLayout>()
    val layout: LiveData<FullLayout> = currentLayout
    val searchedDevicePanes = MutableLiveData<List<DevicePane>>()
    /**
     * Layouts cached by id, filled by refreshLayout; an entry is replaced on a later fetch and
     * never removed here.
     */
    val fullLayouts: MutableMap<String, FullLayout> = mutableMapOf()

    private val _devices = MutableLiveData<Array<Device>>()
    val devices: LiveData<Array<Device>> = _devices

    // The owner account names of the responder cameras.
    private val _layouts = MutableLiveData<List<String>>()
    val layouts: LiveData<List<String>> = _layouts

    private val _chipTexts = MutableLiveData<Array<ChipText>>()
    val chipTexts: LiveData<Array<ChipText>> = _chipTexts

    private val _selectedChip = MutableLiveData<ChipText>()
    val selectedChip: LiveData<ChipText> = _selectedChip

    private val _devicePanes = MutableLiveData<List<DevicePane>>()
    val devicePanes: LiveData<List<DevicePane>> = _devicePanes

    private val _zoomLevel = MutableLiveData<Int>()
    val zoomLevel: LiveData<Int> = _zoomLevel

    private val _viewports = MutableLiveData<List<Viewport>>()
    val viewports: LiveData<List<Viewport>> = _viewports

    private val _layoutUpdated = MutableLiveData(false)
    val layoutUpdated: LiveData<Boolean> = _layoutUpdated

    private val _openPaneIndex = MutableLiveData<Int?>(null)
    val openPaneIndex: LiveData<Int?> = _openPaneIndex

    private val _refreshAdapter = MutableLiveData(false)
    val refreshAdapter: LiveData<Boolean> = _refreshAdapter

    // Set again after every load, so an open preview binds again: the fresh copy of the device
    // turned on or off last, or null.
    private val _deviceUpdated = MutableLiveData<Device?>()
    val deviceUpdated: LiveData<Device?> = _deviceUpdated

    // The session and the zoom cache that saveLayoutZoomInCache writes through.
    val userSession = SessionManager

    fun dao(): ZoomCacheDao = VMSDatabase.getInstance(CoreHolder.getInstance().application).zoomCacheDao

    /**
     * The last search term; it is stored even when there are no panes yet to filter.
     */
    private var search: String? = null

    /**
     * A device counts only when isShared() and responderCamera are both 1 and it names an owner;
     * with no devices loaded the list is empty.
     */
    private fun responderCameras(): List<Device> =
        devices.value.orEmpty().filter { it.isShared() == 1 && it.responderCamera == 1 && it.ownerAccountName != null }

    fun loadInitialData() {
        // Sets the default only the first time, so a zoom level already chosen survives the screen
        // being recreated.
        if (zoomLevel.value == null) _zoomLevel.value = defaultZoom()
    }

    fun defaultZoom() = 2

    fun fetchLayouts() {
        load()
    }

    /** Reads the account's devices; the grid keeps the responder cameras among them. */
    fun load() {
        compositeDisposable.add(apiClient.getDevices()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ devices ->
                _devices.value = devices
                // Swaps the device turned on or off last for its fresh copy from this response, or
                // for null when it is absent or none was set.
                _deviceUpdated.value = devices.firstOrNull { it.id == deviceUpdated.value?.id }
            }, { loadingStatus.value = LoadingStatus.READY }))
    }

    fun onDevicesLoaded(devices: Array<Device>) {
        // Built from the stored devices: each owner name appears once, in sorted order.
        _layouts.value = responderCameras().mapNotNull { it.ownerAccountName }.distinct().sorted()
    }

    fun buildChips(initialTags: InitialTags) {
        // One chip per owner name, in the same order; the list is empty until onDevicesLoaded has
        // run.
        _chipTexts.value = layouts.value.orEmpty().map { ChipText(it) }.toTypedArray()
    }

    fun onChipClick(chipText: ChipText) {
        _selectedChip.value = chipText
    }

    fun loadLayout(chipText: ChipText) {
        // Builds the panes for the chip's owner, sorted by camera name; the owner must match the
        // chip text exactly.
        _devicePanes.value = responderCameras().filter { it.ownerAccountName == chipText.text }
            .sortedBy { it.name }.map { DevicePane(it) }
    }

    fun updateDevicePanes() {
        // Rebuilds the panes from the stored devices for the selected chip; nothing happens when
        // no chip is selected.
        selectedChip.value?.let { loadLayout(it) }
    }

    fun refreshLayout(layoutId: String) {
        compositeDisposable.add(apiClient.getFullLayout(layoutId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The layout is cached and made current only when the fetch succeeds.
                fullLayouts[layoutId] = it
                currentLayout.value = it
            }, { loadingStatus.value = LoadingStatus.READY }))
    }

    fun search(value: String) {
        search = value
        // Before any panes exist, the term is only stored. The filter ignores case in the default
        // locale, and a blank term shows every pane.
        val panes = devicePanes.value ?: return
        val text = value.lowercase(Locale.getDefault())
        searchedDevicePanes.value = if (text.isBlank()) panes
        else panes.filter { it.device.name.lowercase(Locale.getDefault()).contains(text) }
    }

    fun getSpanCount(orientation: Any, zoomLevel: Int): Int {
        // Example: zoom level 2 gives 4 columns, or 2 when orientation equals 2. A level outside 1
        // to 3 is clamped first, so 5 takes the last entry.
        val counts = if (orientation == 2) listOf(1, 2, 3) else listOf(2, 4, 6)
        return counts[zoomLevel.coerceIn(1, counts.size) - 1]
    }

    fun zoomIn() {
        // Does nothing before loadInitialData has set a level.
        val value = zoomLevel.value ?: return
        // Levels run from 1 to 3; zooming in lowers the level, which picks fewer columns in
        // getSpanCount.
        if (value > 1) _zoomLevel.value = value - 1
    }

    fun zoomOut() {
        val value = zoomLevel.value ?: return
        if (value < 3) _zoomLevel.value = value + 1
    }

    fun enterEditMode() {
        editMode.value = true
    }

    fun editLayout() = enterEditMode()

    fun cancelEdit() {
        editMode.value = false
        // Leaving edit mode rebuilds the panes from the stored devices, dropping any changes made
        // to devicePanes.
        updateDevicePanes()
    }

    fun saveLayout(onSaved: () -> Unit) {
        // With no current layout, the callback runs at once and no request is sent.
        val layout = currentLayout.value ?: return onSaved()
        compositeDisposable.add(apiClient.saveLayout(layout)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The returned layout replaces the current one before onSaved runs; on failure
                // onSaved is not called.
                currentLayout.value = it
                _layoutUpdated.value = true
                onSaved()
            }, { loadingStatus.value = LoadingStatus.READY }))
    }

    fun updateLayout(layout: FullLayout) {
        compositeDisposable.add(apiClient.saveLayout(layout)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _layoutUpdated.value = true }, { loadingStatus.value = LoadingStatus.READY }))
    }

    fun turnOnCamera(device: Device) = turnOnOff(device, true)

    fun turnOffCamera(device: Device) = turnOnOff(device, false)

    private fun turnOnOff(device: Device, on: Boolean) {
        // Set before the request, so that load, which runs after it, can find this id and publish
        // the fresh copy.
        _deviceUpdated.value = device
        viewModelScope.launch {
            turnOnOffCameraUseCase.turnOnOffCamera(device.id, on)
            load()
        }
    }

    fun onWebSocketDevicesUpdated(updates: List<WebSocketDeviceResponse>) {
        val panes = devicePanes.value.orEmpty().associateBy { it.device.id }
        var changed = false
        updates.forEach { update ->
            val pane = panes[update.id] ?: return@forEach
            // The status is changed in place on the shown pane's device. Only updates that carry a
            // status count as changes, and ids that are not on screen are skipped.
            update.status?.let { pane.device.deviceStatus = it; changed = true }
        }
        // The adapter is asked to refresh once per batch, not once per update.
        if (changed) _refreshAdapter.value = true
    }

    fun onWebSocketViewportsUpdated(updates: List<WebSocketViewportResponse>) {
        // Entries without an id or a name are dropped, and the remaining list replaces the old one
        // rather than being merged into it.
        _viewports.value = updates.filter { it.id != null && it.name != null }.map {
            Viewport(it.name!!, it.id!!, it.cameraId, it.cameraName, it.panes, it.composite, it.mount)
        }
    }

    override fun onCleared() {
        // Disposing first stops pending requests from writing to this view model after it is
        // cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
