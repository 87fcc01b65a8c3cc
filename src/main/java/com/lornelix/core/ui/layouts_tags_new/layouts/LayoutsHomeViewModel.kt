/*
 * Backs the layouts home screen by paging layouts from the remote repository, tracking the
 * selected layout and handling each layout's pane column count, which serves as its zoom level.
 * The column count is stored as ZoomCache rows carrying the layout and user ids, and is read back
 * by layout id. selectLayoutAt and getCamerasForLayoutSettings index into layouts, so setLayouts
 * must fill it first. Selecting a layout writes its id to the session, emits the previous
 * selection on layoutToPositionFlow and publishes the new one on selectedLayoutFlow. The zoom
 * methods change the selected layout's settings in place and then persist the value.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts

import zoom.ZoomCacheDao
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertHeaderItem
import app.camera.data.CameraDao
import com.lornelix.core.api.layout.LayoutApi
import com.lornelix.core.api.layout.LayoutRemoteApi
import com.lornelix.core.api.layout.LayoutRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.cache.ZoomCache
import com.lornelix.core.model.layout.LayoutSettingsV3
import com.lornelix.core.model.layout.LayoutUpdate
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.model.user.User
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.layouts_tags_new.cameras.CamerasForLayoutSettings
import com.lornelix.core.ui.layouts_tags_new.cameras.MotionBoxCache
import com.lornelix.core.ui.login.view.RevokeSessionArgs
import com.lornelix.core.use_case.users.DemoUserChecker
import com.lornelix.core.use_case.users.LogOutUseCase
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.ThrowableResult
import com.lornelix.core.util.clamp
import com.lornelix.core.websocket.Annotation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class LayoutsHomeViewModel @JvmOverloads constructor(
    database: VMSDatabase,
    private val layoutZoomDao: ZoomCacheDao = database.zoomCacheDao,
    private val cameraDao: CameraDao = database.cameraDao,
    api: LayoutApi = ApiClient.retrofit.create(LayoutApi::class.java),
    private val repository: LayoutRemoteApi = LayoutRepositoryV3(database, api),
    private val sessionManager: SessionManager = com.lornelix.core.data_manager.SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val isDemoUserLogInNowUseCase: DemoUserChecker = DemoUserChecker(),
    private val logOutUseCase: LogOutUseCase = LogOutUseCase(),
) : ViewModel() {

    /**
     * The first call to getLayoutsFlow fixes this flow, and later calls return it whatever header,
     * query or includes they pass.
     */
    private var layoutsFlow: Flow<PagingData<LayoutV3>>? = null

    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow()

    private val revokeSessionEvents = MutableSharedFlow<RevokeSessionArgs>()
    val revokeSessionFlow: SharedFlow<RevokeSessionArgs> = revokeSessionEvents

    private val layoutToPositionEvents = MutableSharedFlow<LayoutToPosition?>()
    val layoutToPositionFlow: SharedFlow<LayoutToPosition?> = layoutToPositionEvents

    private val selectedLayoutState = MutableStateFlow<LayoutToPosition?>(null)
    val selectedLayoutFlow: StateFlow<LayoutToPosition?> = selectedLayoutState

    var layouts: List<LayoutV3> = emptyList()
        private set

    /**
     * Read once when the view model is built, and "HH:mm:ss" is used when no user is logged in.
     */
    private val timestampPattern: String = sessionManager.user?.timestampPattern
        ?: "HH:mm:ss"

    /**
     * Captured once at construction, whereas lastLayoutId reads the session again on each access.
     */
    val activeAccountId: String? = sessionManager.user?.activeAccountId

    val lastLayoutId: String?
        get() = sessionManager.lastLayout

    /**
     * Holds the default until the coroutine started by initAnalyticsSettings finishes, so settings
     * built before then carry the default.
     */
    private var analyticsVisibilityInfo: User.AnalyticsVisibilityInfo = User.AnalyticsVisibilityInfo()

    init {
        initAnalyticsSettings()
    }

    data class State(
        val showDialogForDemo: Boolean = false,
    )

    fun getLayoutsFlow(
        headerItem: LayoutV3,
        searchQuery: String? = null,
        includes: List<LayoutV3.Include>? = defaultIncludes,
    ): Flow<PagingData<LayoutV3>> {
        return layoutsFlow ?: repository.getLayoutsPaginated(searchQuery = searchQuery, includes = includes)
            .map {
                // Only the unfiltered list gets the header, and each emitted page gets it with the
                // cached zoom attached.
                if (searchQuery == null) {
                    it.insertHeaderItem(TerminalSeparatorType.FULLY_COMPLETE, headerItem.attachCachedZoomLevel())
                } else {
                    it
                }
            }.also { layoutsFlow = it }
    }

    /**
     * If there is no user or the user has no info, the default stays in place.
     */
    fun initAnalyticsSettings() = viewModelScope.launch {
        sessionManager.user?.getAnalyticsVisibilityInfo()?.also {
            analyticsVisibilityInfo = it
        }
    }

    /**
     * True only when the selected layout's id equals this fixed id, and false when nothing is
     * selected.
     */
    fun isAllCamerasLayout(): Boolean = selectedLayoutFlow.value?.layout?.id == "all_cameras_layout_id"

    /**
     * False when nothing is selected or panes is null, and true only for an empty list.
     */
    fun isPanesEmpty(): Boolean = selectedLayoutFlow.value?.layout?.panes?.isEmpty() == true

    /**
     * Leaves paneColumns unchanged; for example 0 reads as 1 and 5 reads as 3.
     */
    fun LayoutSettingsV3.clampZoomLevel() = paneColumns.coerceIn(1..3)

    /**
     * False with no selection; zooming out adds a column, so at three there is nothing to zoom out to.
     */
    fun canZoomOut() = selectedLayoutFlow.value?.layout?.settings?.let { it.clampZoomLevel() != 3 } ?: false

    /** Zooming in takes a column away, so at one column there is nothing to zoom in to. */
    fun canZoomIn() = selectedLayoutFlow.value?.layout?.settings?.let { it.clampZoomLevel() != 1 } ?: false

    /**
     * readOnly follows isQLStreamEnabled, and the analytics info is whatever has loaded by the
     * time of the call.
     */
    fun createCamerasForLayoutSettings(layout: LayoutV3) = CamerasForLayoutSettings(
        layout = layout,
        timestampPattern = timestampPattern,
        readOnly = sessionManager.isQLStreamEnabled,
        analyticsVisibilityInfo = analyticsVisibilityInfo,
    )

    /**
     * The position must lie within layouts, or the lookup throws.
     */
    fun getCamerasForLayoutSettings(position: Int) = createCamerasForLayoutSettings(layouts[position])

    fun selectLayoutAt(position: Int) {
        updateSelectedLayout(position, layouts[position])
    }

    fun updateSelectedLayout(position: Int, newLayout: LayoutV3) {
        // Reselecting the same layout object is a no-op: no session write and no event. A reloaded list's
        // equal copy replaces the selection, as the zoom level is read from and written into the selection.
        if (selectedLayoutFlow.value?.layout === newLayout) return

        // The session write runs later on the dispatcher, so it may finish after the new selection
        // is published.
        newLayout.updateLastLayoutInSession()

        // Captured before the replacement so that the event carries the old selection, which is
        // null on the first pick.
        val previousSelection = selectedLayoutFlow.value

        // The flow has no replay, so if no collector is active when emit runs, the event is
        // dropped.
        viewModelScope.launch {
            layoutToPositionEvents.emit(previousSelection)
        }

        selectedLayoutState.value =
            LayoutToPosition(
                layout = newLayout,
                position = position,
            )
    }

    fun logout() {
        viewModelScope.launch {
            // The result is emitted with no replay, so only collectors active at that moment
            // receive it.
            logOutUseCase()
                .also { revokeSessionEvents.emit(it) }
        }
    }

    fun cacheAnnotation(annotation: Annotation?) {
        MotionBoxCache.cacheAnnotation(annotation)
    }

    fun refreshLayout(
        layoutId: String? = selectedLayoutFlow.value?.layout?.id,
        includes: List<LayoutV3.Include>? = defaultIncludes,
    ): Flow<ThrowableResult<LayoutV3>> = flow {
        emit(ThrowableResult.ThrowableLoading)
        try {
            // A null id throws inside the try block and reaches the caller as an Error rather than
            // a crash. The flow is cold, so each collection fetches again.
            val layout = repository.getLayout(layoutId = layoutId!!, includes = includes).attachCachedZoomLevel()
            cameraDao.updateCameras(layout.panes.map { it.cameraId })
            emit(ThrowableResult.Success(layout))
        } catch (e: Exception) {
            emit(ThrowableResult.Error(e))
        }
    }

    // The home's view is made again on each return to it; the demo account's welcome is shown once.
    private var demoDialogChecked = false

    fun setShowDialogForDemoIfDemoUserLogInNow(demoUserEmail: String, hadSSO: Boolean?) {
        if (demoDialogChecked) return
        // Set before the check is launched, so later calls are ignored even when the check finds
        // no demo user.
        demoDialogChecked = true
        viewModelScope.launch {
            if (isDemoUserLogInNowUseCase.isDemoUser(demoUserEmail, hadSSO)) {
                mutableState.value = State(showDialogForDemo = true)
            }
        }
    }

    fun LayoutV3.updateLastLayoutInSession() =
        viewModelScope.launch(dispatcher) {
            sessionManager.lastLayout = id
        }

    fun onPinchToZoom(scale: Int, onZoomLevelChanged: () -> Unit) {
        val selectedLayout = selectedLayoutFlow.value ?: return
        // With 2 columns, a scale of +1 gives 3; starting from 3, a scale of +1 is clamped back to
        // 3 and the method returns without logging.
        val zoomLevel = (selectedLayout.layout.settings.clampZoomLevel() + scale).clamp(1, 3)
        if (zoomLevel == selectedLayout.layout.settings.clampZoomLevel()) return

        FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.LAYOUT_PINCH_TO_ZOOM)

        // This changes the layout object held by the selection, which is the same object stored in
        // layouts.
        selectedLayout.layout.settings.paneColumns = zoomLevel
        updateZoomLevelForSelectedLayout(zoomLevel)
        onZoomLevelChanged()
    }

    fun updateZoomLevelForSelectedLayout(newZoomLevel: Int) = viewModelScope.launch(dispatcher) {
        // The selection is read again when the coroutine runs, and nothing is written without a
        // selection or a logged-in user.
        val selectedLayout = selectedLayoutFlow.value ?: return@launch
        val layoutId = selectedLayout.layout.id
        val userId = sessionManager.user?.id ?: return@launch
        layoutZoomDao.insert(ZoomCache(layoutId, userId, newZoomLevel))
    }

    private suspend fun LayoutV3.attachCachedZoomLevel() = apply {
        // Uses the stored level when a row exists for the id; otherwise, for example, a
        // paneColumns of 4 with no row becomes 3.
        settings.paneColumns = layoutZoomDao.getZoomCache(id).firstOrNull()?.zoomLevel
            ?: settings.clampZoomLevel()
    }

    fun updateLayoutPanes(layout: LayoutV3): Flow<Outcome<Exception>> = flow {
        try {
            repository.updateLayout(layout.id, LayoutUpdate(panes = layout.panes))
            // Idle signals success here, and only the panes are sent in the update.
            emit(Outcome.Idle)
        } catch (exception: Exception) {
            emit(Outcome.Failure(exception))
        }
    }

    fun hideDemoDialog() {
        mutableState.value = State(showDialogForDemo = false)
    }

    fun setLayouts(newSnapshot: List<LayoutV3>) {
        // Must run before selectLayoutAt or getCamerasForLayoutSettings so that their positions
        // match this list.
        layouts = newSnapshot
    }

    /**
     * False when nothing is selected or when no effective permissions were loaded.
     */
    fun canEditLayout(): Boolean = selectedLayoutFlow.value?.layout?.effectivePermissions?.edit ?: false

    /** Not a data class: the selection's state flow would keep an equal older copy in place of the list's own. */
    class LayoutToPosition(
        val layout: LayoutV3,
        val position: Int,
    )

    companion object {
        /**
         * Asks for effective permissions by default, which is what canEditLayout reads.
         */
        private val defaultIncludes = listOf(LayoutV3.Include.EFFECTIVE_PERMISSIONS)
    }
}
