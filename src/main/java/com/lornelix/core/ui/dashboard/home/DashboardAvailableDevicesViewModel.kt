package com.lornelix.core.ui.dashboard.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.lornelix.core.model.device.AvailableDevice
import com.lornelix.core.use_case.device.AvailableDevicesUseCase
import com.lornelix.core.use_case.device.camera.BridgeCameraCreator
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for managing available devices.
 *
 * - Emits updates when a device is added to a bridge.
 * - Utilize paging to fetch available devices from the API.
 *
 * @property createCameraUseCase Use case for creating a camera device.
 * @property getAvailableDevicesUseCase Use case for fetching available devices.
 *
 * @constructor Creates an instance of DashboardAvailableDevicesViewModel.
 */
class DashboardAvailableDevicesViewModel(
    private val createCameraUseCase: BridgeCameraCreator = BridgeCameraCreator(),
    private val getAvailableDevicesUseCase: AvailableDevicesUseCase = AvailableDevicesUseCase(),
) : ViewModel() {

    /**
     * Mutable flow for emitting updates to the UI when a device is added to a bridge.
     */
    private val mutableUpdates = MutableSharedFlow<AddableAvailableDevice>()
    /**
     * No replay is configured, so an update emitted while nothing is collecting is dropped, and
     * late collectors never see earlier updates.
     */
    val updates: SharedFlow<AddableAvailableDevice> = mutableUpdates.asSharedFlow()

    /**
     * Holds a snapshot of available devices.
     */
    var snapshot: List<AddableAvailableDevice> = listOf()

    /**
     * Function to create a bridge camera for the given item and emit the updated item.
     *
     * @param item The addable available device to be processed.
     */
    fun createCamera(item: AddableAvailableDevice): Job = viewModelScope.launch(Dispatchers.Main) {
        // The flags on the item change only after create returns, so adding stays true for the
        // whole request.
        val result = createCameraUseCase.create(item.device)
        item.adding = false
        // Only an Outcome.Idle result counts as added. Any other outcome leaves added false.
        item.added = result is Outcome.Idle
        // The same mutated instance is emitted, so collectors receive it with adding and added
        // already updated.
        mutableUpdates.emit(item)  // Emit an update of the created item
    }

    /**
     * Triggers getAvailableDevicesUseCase to find all available devices.
     *
     * @return Flow of paging data containing available devices.
     */
    fun getAvailableDevices(): Flow<PagingData<AvailableDevice>> =
        getAvailableDevicesUseCase.getCachedDevices(viewModelScope)

    /**
     * Returns the index of a device in the snapshot list.
     *
     * @param item The device to find in the snapshot.
     * @return The index of the device in the snapshot, or -1 if not found.
     */
    fun indexOfDevice(item: AddableAvailableDevice): Int = snapshot.indexOfFirst {
        // Matching is by guid, not by reference, so a new instance of the same device is still
        // found. If guids repeat, the first match wins.
        item.device.guid == it.device.guid
    }
}
