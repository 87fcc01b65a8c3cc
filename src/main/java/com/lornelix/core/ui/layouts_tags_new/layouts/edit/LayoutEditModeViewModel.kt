/*
 * Holds the editable list of a layout's panes, each paired with its camera, for an edit screen and
 * exposes it as a StateFlow. loadCameras fetches only while no data is held, and fetchCameras
 * requests the layout's cameras, resolves them and pairs each pane, in id order, with its matching
 * camera. moveItem and removeItem change that list in place as the user drags or deletes.
 * currentPanes and hasLayoutChanged read the list back to renumber panes or compare it with the
 * original layout.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LayoutEditModeViewModel(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    private val repository: CameraDataApi = CameraRepositoryV3(api),
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main,
) : ViewModel(), LayoutEditListener {

    data class State(
        val data: MutableList<PaneWithCamera>? = null,
        val loading: Boolean = true,
        val error: Exception? = null,
    )

    /**
     * The state starts as loading with no data, and data stays null until the first successful
     * fetch.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    fun fetchCameras(layout: LayoutV3, include: List<Camera.Include>): Job {
        return viewModelScope.launch(dispatcher) {
            mutableState.value = mutableState.value.copy(loading = true)
            try {
                val cameras = repository
                    .getCameras(
                        include,
                        null,
                        null,
                        null,
                        null,
                        null,
                        layout.id,
                        null,
                        null,
                        null,
                    )
                    .let { repository.resolveCameras(it.results) }
                // Panes are ordered by id, and a pane whose cameraId matches no fetched camera is
                // dropped. Each kept camera is copied with the pane's compositeId.
                val details = layout.panes
                    .sortedBy { it.id }
                    .mapNotNull { pane ->
                        cameras.firstOrNull { camera -> pane.cameraId == camera.id }
                            ?.let { camera ->
                                PaneWithCamera(
                                    pane,
                                    camera.copy(
                                        compositeId = pane.compositeId,
                                    ),
                                )
                            }
                    }
                    .toMutableList()
                mutableState.value = mutableState.value.copy(data = details, loading = false, error = null)
            } catch (e: Exception) {
                mutableState.value = mutableState.value.copy(
                    error = e,
                    loading = false,
                )
            }
        }
    }

    /**
     * Pane ids are renumbered to list positions, so after the third pane is dragged to the top the
     * panes get ids 0, 1 and 2 in their new order. Returns null while nothing is loaded.
     */
    fun currentPanes() =
        state.value.data?.mapIndexed { index, paneWithCamera ->
            paneWithCamera.pane.copy(id = index.toLong())
        }

    fun getTimestampPattern() = sessionManager.user?.timestampPattern ?: "HH:mm:ss"

    fun hasLayoutChanged(layout: LayoutV3): Boolean {
        val data = state.value.data ?: return false
        // The comparison is by element and order, so any reorder or removal counts as a change.
        // With no loaded data, no change is reported.
        return layout.panes != data.map { it.pane }.toList()
    }

    override fun moveItem(fromPosition: Int, toPosition: Int) {
        val currentValue = mutableState.value
        currentValue.data?.let { data ->
            val item = data.removeAt(fromPosition)
            data.add(toPosition, item)
            mutableState.value = currentValue.copy(data = data)
        }
    }

    override fun removeItem(position: Int) {
        val currentValue = mutableState.value
        currentValue.data?.removeAt(position)
        mutableState.value = currentValue.copy(data = currentValue.data)
    }

    fun loadCameras(layout: LayoutV3, include: List<Camera.Include> = DEFAULT_INCLUDES) {
        // The fetch is skipped once data exists, so local edits are not replaced by a fresh copy
        // from the server.
        if (state.value.data == null) {
            fetchCameras(layout, include)
        }
    }

    companion object {
        val DEFAULT_INCLUDES = listOf(
            Camera.Include.TIME_ZONE,
            Camera.Include.EFFECTIVE_PERMISSIONS,
            Camera.Include.STATUS,
            Camera.Include.CAPABILITIES,
        )
    }
}
