/*
 * Keeps the dashboard home state. It reads permission, sort and bridge-attached flags from the
 * shared SessionManager on every access and exposes the selected bridge and camera ids as a
 * StateFlow. The busy flags are computed fresh each time rather than stored, and setFilterEnabled
 * changes the flag that isLoadingMore reads.
 */
package com.lornelix.core.ui.dashboard.home

import androidx.lifecycle.ViewModel
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.bridge.Bridge
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DashboardHomeViewModel(
    val sessionManager: SessionManager = SessionManager
) :
    ViewModel() {

    /**
     * Starts with no selected bridges or cameras. It is replaced, never mutated in place, by
     * updateSelectedDevices.
     */
    private val mutableUiState: MutableStateFlow<WebSocketSubscribers> =
        MutableStateFlow(WebSocketSubscribers(emptyList(),emptyList()))
    private val uiState: StateFlow<WebSocketSubscribers> = mutableUiState

    val activeAccountId
        get() = sessionManager.user?.activeAccountId
    val sessionSettings
        get() = sessionManager.permissionSummary
    /**
     * Falls back to ASCENDING_NAME when there is no saved sort config or it has no device sort.
     */
    val deviceSort get() = run { sessionManager.savedSortConfig?.deviceSort ?: Sort.ASCENDING_NAME }


    val isRefreshing
        get() = sessionSettings.canAccessSystem()

    /**
     * True only when the permission summary reports blocked and a bridge is marked attached.
     */
    val isLoadingMore
        get() = sessionSettings.isBlocked() && sessionManager.hasBridgeAttached

    val isBusy get() = isRefreshing || isLoadingMore

    val isSyncing
        get() = sessionSettings.canAccessSystem()


    fun setFilterEnabled(value: Boolean) {
        // Writes to the shared SessionManager, so the value outlives this ViewModel and changes
        // isLoadingMore.
        sessionManager.hasBridgeAttached = value

    }

    /** Returns true if the saved device sort uses the given header. */
    fun isHeaderSelected(headerOrdinal: Int) = (deviceSort.header == headerOrdinal)

    fun getUiState() = uiState

    /**
     * A null argument keeps the previous ids for that list. An empty list clears them. Only the
     * copy is changed before it is published, so the old state object is left untouched.
     */
    fun updateSelectedDevices(bridges: List<Bridge>? = null, cameras: List<Camera>? = null) {
        val ns = mutableUiState.value.copy()
        bridges?.let {
            ns.bridgeIds = it.map { it.id }
        }
        cameras?.let{
            ns.cameraIds = it.map { it.id }
        }
        // StateFlow drops a value equal to its current one. A fresh timestamp lets a repeat call
        // with the same ids still carry a new refreshId.
        ns.refreshId = "${System.currentTimeMillis()}"
        mutableUiState.value = ns
    }
}
