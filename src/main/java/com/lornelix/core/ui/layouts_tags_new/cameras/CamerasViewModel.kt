/*
 * Backs a cameras page. It keeps the page settings in a state flow, and each new settings value
 * builds a fresh Pager whose paging source comes from those settings. Turning a camera on or off,
 * or updating it, goes through use cases. When the service accepts the change, the camera's cache
 * entry is updated and its id is emitted on cameraChanges. A player pool is built on first request
 * and released when the ViewModel is cleared.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras

import android.app.ActivityManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.ItemSnapshotList
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.feeds.CameraFeedsRepository
import com.lornelix.core.api.feeds.FeedCamera
import com.lornelix.core.api.feeds.FeedListApi
import com.lornelix.core.api.feeds.FeedPagingApi
import com.lornelix.core.component.preview.exoplayer.PlayerPool
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.CameraUpdateFields
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.use_case.component.preview.StreamConcurrencyCalculator
import com.lornelix.core.use_case.device.camera.TurnOnOffCameraUseCase
import com.lornelix.core.use_case.device.camera.UpdateCameraInCacheUseCase
import com.lornelix.core.use_case.device.camera.UpdateCameraUseCase
import com.lornelix.core.use_case.network.ClearIpAddressCacheUseCase
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.Result
import com.lornelix.core.util.subListClamped
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.create

/**
 * With JvmOverloads, Java callers can pass only the database. The default feedsRepository is built
 * from the cameraApi, feedsApi and database parameters that come before it.
 */
class CamerasViewModel @JvmOverloads constructor(
    private val database: VMSDatabase,
    cameraApi: CameraApi = ApiClient.retrofit.create(),
    feedsApi: FeedListApi = ApiClient.retrofit.create(),
    private val feedsRepository: FeedPagingApi = CameraFeedsRepository(cameraApi, feedsApi, database),
    private val updateCameraInCache: UpdateCameraInCacheUseCase = UpdateCameraInCacheUseCase(database),
    private val updateCamera: UpdateCameraUseCase = UpdateCameraUseCase(),
    private val turnOnOffCamera: TurnOnOffCameraUseCase = TurnOnOffCameraUseCase(),
    private val removeGlobalIpAddress: ClearIpAddressCacheUseCase = ClearIpAddressCacheUseCase(),

    private val getMaxQLStreamCountUseCase: StreamConcurrencyCalculator = StreamConcurrencyCalculator(),
) : ViewModel() {

    data class State(
        val settings: CamerasPageSettings? = null,
    )

    companion object {
        /**
         * These includes are sent with every page request unless a caller of getCamerasFlow passes
         * its own list.
         */
        private val DEFAULT_INCLUDES = listOf(
            Camera.Include.TIME_ZONE,
            Camera.Include.EFFECTIVE_PERMISSIONS,
            Camera.Include.STATUS,
            Camera.Include.CAPABILITIES,
            Camera.Include.NETWORK_INFO,
        )
        private const val PAGE_SIZE = 30
    }

    private lateinit var playerPool: PlayerPool

    private val settingsState = MutableStateFlow(State())
    val state = settingsState.asStateFlow()

    /**
     * With no replay or buffer, a value emitted while nothing collects is dropped, and emit waits
     * for active collectors to take it.
     */
    private val errorsChannel:
        MutableSharedFlow<Result<Int, Throwable?>> = MutableSharedFlow()
    val errors: SharedFlow<Result<Int, Throwable?>> = errorsChannel.asSharedFlow()

    private val changedCameras = MutableSharedFlow<String>()

    /** Ids of the cameras turned on or off from this page once the service has the change. */
    val cameraChanges: SharedFlow<String> = changedCameras.asSharedFlow()

    /** A layout's page reads its cameras from the cache: a changed camera leaves it, so the next read asks the service. */
    private suspend fun cameraChanged(id: String) {
        // The DAO write finishes before the id is emitted, so a collector reacting to the id
        // already sees the changed cache.
        withContext(Dispatchers.IO) { database.cameraDao.updateCameras(listOf(id)) }
        changedCameras.emit(id)
    }

    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()

    fun updateCameraInDatabase(camera: Camera) = viewModelScope.launch {
        updateCameraInCache(camera)
    }

    fun updateSettings(settings: CamerasPageSettings) {
        // This replaces the whole State. A State equal to the current one is not re-emitted, so it
        // does not rebuild the pager in getCamerasFlow.
        settingsState.update { State(settings) }
    }

    /**
     * Releases the pool only if getOrCreatePlayerPool created it before the ViewModel is cleared.
     */
    override fun onCleared() {
        if (this::playerPool.isInitialized) playerPool.releaseAll()
    }

    /**
     * flatMapLatest cancels the previous Pager's flow whenever settings change. Each call to this
     * method starts its own chain.
     */
    fun getCamerasFlow(
        pageSize: Int = PAGE_SIZE,
        include: List<Camera.Include> = DEFAULT_INCLUDES,
    ): Flow<PagingData<FeedCamera>> = state.flatMapLatest { state ->
        if (state.settings == null) {
            // While settings are null, collectors get no PagingData at all, and loading is left
            // untouched.
            return@flatMapLatest flow {  }
        }

        // Only hideLoading sets this back to false, so the UI must call it once pages arrive.
        loadingState.update { true }

        // The factory runs again on every invalidation and makes a new source from the same
        // settings. cachedIn keeps loaded pages for as long as viewModelScope lives.
        Pager(
            config = PagingConfig(pageSize),
            pagingSourceFactory = {
                state.settings.createPagingSource(
                    feedsRepository,
                    pageSize,
                    include,
                )
            },
        ).flow.cachedIn(viewModelScope)
    }

    fun getOrCreatePlayerPool(
        activityManager: ActivityManager,
        factory: PlayerPool.PlayerFactory,
    ): PlayerPool {
        // Only the first call's activityManager and factory shape the pool; later arguments are
        // ignored.
        if (this::playerPool.isInitialized) {
            return playerPool
        }

        playerPool = PlayerPool(
            poolSize = getMaxQLStreamCountUseCase.computeMaxStreams(activityManager),
            playerFactory = factory,
        )

        return playerPool
    }

    fun filterPreviewable(
        list: ItemSnapshotList<FeedCamera>,
        lookAhead: Int,
        action: Int,
    ): List<Camera> {
        // For example, lookAhead 10 and action 5 ask for the snapshot range 10 to 15. Placeholders
        // that are not yet loaded are null and get dropped.
        val rawCameras = list.subListClamped(lookAhead, lookAhead + action)
            .filterNotNull()
            .map { it.camera }

        return rawCameras.filter {
            // A camera whose effectivePermissions is null is excluded, the same as one without
            // preview permission.
            it.effectivePermissions?.viewPreviewVideo == true
        }
    }

    fun showLoading() {
        loadingState.update { true }
    }

    fun hideLoading() {
        loadingState.update { false }
    }

    fun removeGlobalIp() {
        removeGlobalIpAddress.clearCache()
    }

    fun turnOnOffCamera(
        id: String,
        isEnable: Boolean,
    ) = viewModelScope.launch {
        // The result goes to the errors flow whether it succeeded or failed. The cache changes
        // only on Result.Success.
        val result = turnOnOffCamera.turnOnOffCamera(id, isEnable)
        errorsChannel.emit(result)
        if (result is Result.Success) cameraChanged(id)
    }

    fun updateCamera(
        id: String,
        on: Boolean,
    ) = viewModelScope.launch {
        val outcome = updateCamera(
            id = id,
            fields = CameraUpdateFields(
                on = on,
            ),
        )
        // The cache changes only when the outcome equals Outcome.Idle. Any other outcome emits
        // nothing on either flow.
        if (outcome == Outcome.Idle) cameraChanged(id)
    }
}
