/*
 * Fetches cameras by id on an IO coroutine scope and keeps them in a map guarded by synchronized.
 * Each observeDevice call starts a job whose StateFlow begins as null and then receives the
 * camera. The job is stored under compositeId so cancelFetch can stop it. The ViewModel also holds
 * the selection set, a lazily built dewarper and a list of row views.
 */
package com.lornelix.core.component.row

import android.content.Context
import androidx.lifecycle.ViewModel
import com.lornelix.core.api.camera.VMSCameraAPIClient
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.util.CoreHolder
import com.lornelix.player_sdk.functional.EENDewarper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class EenDeviceRowViewModel(
    private val repository: VMSCameraAPIClient = VMSCameraAPIClient(CoreHolder.getInstance().networkManager),
    private var cache: MutableMap<String, Camera> = mutableMapOf(),
    var cacheView: MutableList<EenDeviceRow> = mutableListOf(),
    private var dewarper: EENDewarper? = null
) : ViewModel() {
    private val scope = CoroutineScope(Dispatchers.IO)
    private val jobs = hashMapOf<String, Job>()
    private var selectedIds: Set<DeviceSelected> = mutableSetOf()

    /**
     * Cancelling the scope stops every running fetch; clearing the map drops the references to
     * them.
     */
    override fun onCleared() {
        scope.cancel()
        jobs.clear()
    }

    /**
     * The returned StateFlow is typed as SharedFlow. Collectors see null first, and it stays null
     * if the fetch throws.
     */
    fun observeDevice(deviceId: String, viewId: String? = null): SharedFlow<Camera?> {
        val fetchedCamera = MutableStateFlow<Camera?>(null)
        val job = createFetchDeviceJob(fetchedCamera, deviceId)
        jobs[compositeId(deviceId, viewId)] = job
        return fetchedCamera
    }

    fun clearCache() {
        synchronized(cache) { cache.clear() }
    }

    /**
     * The lock covers only map reads and writes, not fetchCamera, so a network call never blocks
     * another row's cache lookup.
     */
    private fun createFetchDeviceJob(fetchedCamera: MutableStateFlow<Camera?>, deviceId: String) =
        scope.launch {
            try {
                val cached = synchronized(cache) { cache[deviceId] }
                if (cached != null) {
                    fetchedCamera.emit(cached)
                } else {
                    val camera = repository.fetchCamera(deviceId)
                    synchronized(cache) { cache[deviceId] = camera }
                    fetchedCamera.emit(camera)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Returns the same mutable cacheView list, not a copy.
     */
    val rows: List<EenDeviceRow>
        get() {
            return cacheView
        }

    /**
     * The dewarper is created once with the first context passed in; later contexts are ignored.
     */
    fun getDewarper(context: Context): EENDewarper? {
        if (dewarper == null) {
            dewarper = EENDewarper(context)
        }
        return dewarper
    }

    /**
     * For example, ("cam1", "v2") gives "cam1_v2", and a null viewId gives "cam1_null".
     */
    fun compositeId(deviceId: String, viewId: String? = null): String = "${deviceId}_$viewId"

    /**
     * Data-class equality applies, so a set entry matches only if it holds the same id and the
     * same viewId (or both are null).
     */
    fun isSelected(id: String, viewId: String? = null) =
        selectedIds.contains(DeviceSelected(id, viewId))

    /**
     * Returns null when no job is stored under that key.
     */
    fun cancelFetch(deviceId: String, viewId: String? = null) =
        jobs.remove(compositeId(deviceId, viewId))?.cancel()

    fun setSelectedIds(set: Set<DeviceSelected>) {
        this.selectedIds = set
    }

    data class DeviceSelected(val id: String, val compositeId: String? = null)

    fun interface DeviceSelectionListener {
        fun onDeviceSelected(device: DeviceSelected, selected: Boolean, selectedId: String)
    }
}
