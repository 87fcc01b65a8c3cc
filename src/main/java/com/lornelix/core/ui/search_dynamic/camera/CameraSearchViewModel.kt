/*
 * Keeps the camera search state for a screen and exposes a paged camera list that follows the
 * query. The query lives in a StateFlow and is edited through a transform function. Each distinct
 * query gets a repository paging flow cached in viewModelScope, and only the latest flow is kept.
 * Turn on/off and update requests run on the IO dispatcher. After a success they refresh that
 * camera's row in the local database, and turn on/off results, success or failure, are also sent
 * to updateEvents.
 */
package com.lornelix.core.ui.search_dynamic.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.camera.data.CameraDao
import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.CameraUpdateFields
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.use_case.device.camera.TurnOnOffCameraUseCase
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class CameraSearchViewModel(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    private val repository: CameraDataApi = CameraRepositoryV3(api = api),
    private val turnOnOffCameraUseCase: TurnOnOffCameraUseCase = TurnOnOffCameraUseCase(),
    // The layouts' pages read their cameras from this cache; a camera turned on or off here leaves it.
    private val cameraDao: CameraDao = VMSDatabase.getInstance(CoreHolder.getInstance().application).cameraDao,
) : ViewModel() {

    /**
     * Holds one flow with the query it was built for, so going from "a" to "b" and back to "a"
     * loads "a" again.
     */
    private var cachedCameras: Pair<Flow<PagingData<Camera>>, String>? = null

    /**
     * With no replay or buffer, a result emitted while nothing collects updateEvents is lost.
     */
    private val mutableUpdateEvents = MutableSharedFlow<Result<Int, Throwable>>()
    val updateEvents: SharedFlow<Result<Int, Throwable>> = mutableUpdateEvents.asSharedFlow()
    /**
     * StateFlow skips a value equal to the current one, so setting the same query again causes no
     * reload.
     */
    private val searchQuery: MutableStateFlow<String> = MutableStateFlow("")
    val searchQueryFlow: StateFlow<String> = searchQuery.asStateFlow()

    companion object {
        // The page size CameraDataApi defaults to
        const val PAGE_SIZE = 20

        val defaultIncludes = listOf(
            Camera.Include.EFFECTIVE_PERMISSIONS
        )
    }

    @ExperimentalCoroutinesApi
    fun cameras(include: List<Camera.Include> = defaultIncludes): Flow<PagingData<Camera>> {
        // A new query cancels the emitAll still running for the old one, so typing "ca" then "cam"
        // stops the "ca" pages.
        return searchQuery.transformLatest { query ->
            // Reuse the cached paging flow while the query is unchanged
            val cameraFlow = cachedCameras?.takeIf {
                // The cache is keyed by query only, so a later call with other includes but the
                // same query gets the earlier flow.
                it.second == query
            }?.first ?: repository.getCamerasPaging(
                include,
                PAGE_SIZE,
                null,
                query,
                null,
                null,
                null,
                null
            ).cachedIn(viewModelScope).also {
                // cachedIn keeps the loaded pages in viewModelScope, so a new collector of the
                // same query reuses them.
                cachedCameras = it to query
            }

            emitAll(cameraFlow)
        }
    }

    fun updateSearchQuery(action: (String) -> String) {
        // The action gets the current query, so callers can append to it or clear it without
        // reading it first.
        this.searchQuery.value = action(this.searchQuery.value)
    }

    fun turnOnOffCamera(id: String, enable: Boolean) =
        viewModelScope.launch(Dispatchers.IO) {
            turnOnOffCameraUseCase.turnOnOffCamera(id, enable).let {
                // The database row is refreshed only after a Success; a failure leaves it as it
                // was.
                if (it is Result.Success) cameraDao.updateCameras(listOf(id))
                // Emitting suspends until current collectors take the result, which keeps this
                // coroutine on IO until then.
                mutableUpdateEvents.emit(it)
            }
        }

    fun updateCamera(id: String, enable: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        try {
            // If this throws, the database refresh below is skipped.
            repository.updateCamera(id, CameraUpdateFields(enable))
            cameraDao.updateCameras(listOf(id))
        } catch (e: Exception) {
            // Update failures are ignored
        }
    }
}
