/*
 * Backs a bridge settings screen. Each bridge action (update, delete, restart, turning all cameras
 * on or off) calls BridgeClient off the main thread and posts loading, then success or error, to
 * its own LiveData. Updates made through updateBridge reload the bridge afterwards. fetchBridge
 * also starts a coroutine that checks whether any camera belongs to the bridge. Every Rx
 * subscription goes into the inherited disposables collection, and coroutine work runs in
 * viewModelScope.
 */
package com.lornelix.core.ui.settings.bridge

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import bridge.BridgeClient
import app.camera.data.CameraDao
import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.api.layout.LayoutClient
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.model.bridge.Bridge
import com.lornelix.core.model.bridge.request.BridgeRequest
import com.lornelix.core.model.bridge.request.BridgeSettingsChange
import com.lornelix.core.model.bridge.request.BridgeSettingsRequest
import com.lornelix.core.model.layout.FullLayout
import com.lornelix.core.model.layout.Layout
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result
import com.lornelix.core.util.StatusResult
import com.lornelix.hanwha.android.R
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class BridgeSettingsViewModel @JvmOverloads constructor(
    private val database: VMSDatabase,
    private val cameraDao: CameraDao = database.cameraDao,
    private val bridgeClient: BridgeClient = BridgeClient(CoreHolder.getInstance().networkManager),
    private val layoutClient: LayoutClient = LayoutClient(CoreHolder.getInstance().networkManager),
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    val repository: CameraDataApi = CameraRepositoryV3(api),
    sessionManager: SessionManager = SessionManager,
) : BaseViewModel() {

    companion object {
        /** Builds the view model with the app's database; the other dependencies keep their defaults. */
        val Factory: ViewModelProvider.Factory = VMSDatabaseViewModelFactory()
    }

    private val gson = Gson()

    /**
     * Holds the bridge loaded by fetchBridge: ResultLoading first, then Success with the bridge or
     * Error.
     */
    private val bridgeResult = MutableLiveData<Result<Bridge, Throwable>>()
    val bridgeResultLiveData: LiveData<Result<Bridge, Throwable>> = bridgeResult

    /**
     * A Success payload is a string resource id for a message, or null when the action needs no
     * message, as after updateBridge.
     */
    private val actionResult = MutableLiveData<Result<Int?, Throwable>>()
    val actionResultLiveData: LiveData<Result<Int?, Throwable>> = actionResult

    /**
     * Only deleteBridge posts here, so a delete outcome is never mixed with the other actions in
     * actionResult.
     */
    private val errorEvent = MutableLiveData<StatusResult<Throwable>>()
    val errorEventLiveData: LiveData<StatusResult<Throwable>> = errorEvent

    private val layoutsResult = MutableLiveData<Result<List<Layout>, Throwable>>()
    val layoutsResultLiveData: LiveData<Result<List<Layout>, Throwable>> = layoutsResult

    /**
     * Has no value until fetchAnyCameraAttached first succeeds.
     */
    private val anyCameraAttached = MutableLiveData<Boolean>()
    val anyCameraAttachedLiveData: LiveData<Boolean> = anyCameraAttached

    /**
     * Both session values are read from the session manager when the view model is constructed.
     */
    val sessionFlag = sessionManager.isMasterAccount
    private val sessionPolicy = sessionManager.permissionSummary

    /**
     * Sends the settings in the request's settings field, with no delay before the reload.
     */
    fun updateBridgeSettings(id: String, settings: BridgeSettingsRequest) {
        updateBridge(BridgeRequest(id, settings = settings))
    }

    /**
     * Same as updateBridgeSetting except that the change goes into camera_settings_delete, so the
     * bridge removes the setting.
     */
    fun updateBridgeLayoutSetting(id: String, setting: BridgeSettingsRequest, useTimer: Boolean) {
        updateBridge(
            BridgeRequest(
                id,
                bridgeSettingDelete = gson.toJson(BridgeSettingsChange(setting)),
            ),
            useTimer,
        )
    }

    /**
     * Wraps the setting in BridgeSettingsChange and serializes it to a JSON string for
     * bridgeSettingsAdd; useTimer adds a 2 second wait before the bridge is reloaded.
     */
    fun updateBridgeSetting(id: String, setting: BridgeSettingsRequest, useTimer: Boolean) {
        updateBridge(
            BridgeRequest(
                id,
                bridgeSettingsAdd = gson.toJson(BridgeSettingsChange(setting)),
            ),
            useTimer,
        )
    }

    /**
     * On success it waits 0 or 2 seconds, posts Success(null) and reloads the bridge by
     * request.id. On failure it posts Error and does not reload.
     */
    fun updateBridge(request: BridgeRequest, useTimer: Boolean = false) {
        actionResult.postValue(Result.ResultLoading)
        val disposable = bridgeClient.updateBridge(request)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Optionally wait before reloading the bridge so the change can take effect
                val delaySeconds = if (useTimer) 2L else 0L
                // Even a 0 second timer fires on the io scheduler, which is why postValue is used
                // here rather than setValue.
                Completable.timer(delaySeconds, TimeUnit.SECONDS, Schedulers.io())
                    .subscribe {
                        // The action is reported done before the reload sets bridgeResult to
                        // loading.
                        actionResult.postValue(Result.Success(null))
                        fetchBridge(request.id)
                    }
                    .addTo(disposables)
            }, { e -> actionResult.postValue(Result.Error(e)) })

        disposable.addTo(disposables)
    }

    /**
     * On success it posts StatusIdle rather than a success value, so observers treat idle after
     * loading as a finished delete.
     */
    fun deleteBridge(id: String) {
        errorEvent.postValue(StatusResult.StatusLoading)
        val disposable = bridgeClient.deleteBridge(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                errorEvent.postValue(StatusResult.StatusIdle)
            }, { e -> errorEvent.postValue(StatusResult.Error(e)) })

        disposable.addTo(disposables)
    }

    /**
     * On success it posts the restart message resource for the screen to show.
     */
    fun restartBridge(id: String) {
        actionResult.postValue(Result.ResultLoading)
        val disposable = bridgeClient.restartBridge(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                actionResult.postValue(
                    Result.Success(R.string.BridgeRestartSuccessMessage),
                )
            }, { e -> actionResult.postValue(Result.Error(e)) })

        disposable.addTo(disposables)
    }

    /**
     * Delegates to the permission summary read at construction.
     */
    fun isSessionPolicyAllowed() = sessionPolicy.canManage()

    /**
     * Asks the repository for cameras, passing the bridge id as one of the filters, and posts true
     * when the first page has any result.
     */
    private fun fetchAnyCameraAttached(id: String) = viewModelScope.launch {
        try {
            repository.getCameras(null, 1, null, id, null, null, null, null, null, null)
                .also {
                    anyCameraAttached.postValue(it.results.isNotEmpty())
                }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops when viewModelScope is
            // cancelled. Other failures are swallowed.
            throw e
        } catch (e: Exception) {
            // The previous value is kept when the cameras cannot be loaded.
        }
    }

    /**
     * Same flow as restartBridge, with the cameras-on message.
     */
    fun turnOnAllCameras(bridgeId: String) {
        actionResult.postValue(Result.ResultLoading)
        val disposable = bridgeClient.turnOnAllCameras(bridgeId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                actionResult.postValue(Result.Success(R.string.CamerasTurnedOn))
            }, { e -> actionResult.postValue(Result.Error(e)) })

        disposable.addTo(disposables)
    }

    /**
     * Same flow as turnOnAllCameras, with the cameras-off message.
     */
    fun turnOffAllCameras(bridgeId: String) {
        actionResult.postValue(Result.ResultLoading)
        val disposable = bridgeClient.turnOffAllCameras(bridgeId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                actionResult.postValue(Result.Success(R.string.CamerasTurnedOff))
            }, { e -> actionResult.postValue(Result.Error(e)) })

        disposable.addTo(disposables)
    }

    /**
     * The camera check and the bridge request run independently, so either may finish first.
     */
    fun fetchBridge(id: String) {
        bridgeResult.postValue(Result.ResultLoading)

        fetchAnyCameraAttached(id)
        val disposable = bridgeClient.getBridge(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ result -> bridgeResult.postValue(Result.Success(result)) },
                { e -> bridgeResult.postValue(Result.Error(e)) },
            )

        disposable.addTo(disposables)
    }

    /**
     * Loads the list of layouts, then hands it to collectLayoutsForCameras to filter. A null
     * bridgeCameras matches no camera, so the result is an empty Success.
     */
    fun fetchLayouts(bridgeCameras: Array<String>?) {
        layoutsResult.postValue(Result.ResultLoading)

        val disposable = layoutClient.getLayouts()
            .subscribe(
                { layouts -> collectLayoutsForCameras(bridgeCameras, layouts) },
                { e -> layoutsResult.postValue(Result.Error(e)) },
            )

        disposable.addTo(disposables)
    }

    // Loads every layout and keeps those that show at least one of the bridge's cameras
    private fun collectLayoutsForCameras(
        bridgeCameras: Array<String>?,
        layouts: Array<Layout>,
    ) {
        // Only touched in doOnNext, which runs after observeOn on the main thread, so additions
        // never overlap.
        val intersection = mutableListOf<Layout>()

        // Full layouts arrive in completion order, not list order. An error from any single
        // request fails the whole merge: Error is posted and doOnComplete never runs. An empty
        // layout array completes at once with an empty Success.
        Single.merge(layouts.map { layoutClient.getLayout(it.id) })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnNext { fullLayout ->
                fullLayout.configuration?.panes?.forEach { pane ->
                    pane.cameras?.forEach { camera ->
                        if (bridgeCameras?.contains(camera) == true) {
                            // A layout showing several bridge cameras reaches this more than once;
                            // addLayoutIfMissing keeps one entry per id.
                            addLayoutIfMissing(fullLayout, intersection)
                        }
                    }
                }
            }
            .doOnComplete { layoutsResult.postValue(Result.Success(intersection)) }
            .subscribe({}, { e -> layoutsResult.postValue(Result.Error(e)) })
            .addTo(disposables)
    }

    private fun addLayoutIfMissing(
        layout: FullLayout,
        intersection: MutableList<Layout>,
    ) {
        // Linear scan by id; for example, layout 7 matching three cameras is added only on its
        // first match.
        val notContains = intersection.none { it.id == layout.id }
        if (notContains) {
            // A layout with a null id is skipped through the early return. A null name becomes
            // empty, and types is stored as its string form.
            intersection.add(
                Layout(
                    layout.id ?: return,
                    layout.name.orEmpty(),
                    "${layout.types}",
                    "",
                ),
            )
        }
    }

    /**
     * Latitude and longitude are narrowed to Float, which keeps about 7 significant digits, before
     * going through updateBridgeSettings.
     */
    fun updateBridgeLocation(id: String, lat: Double, lon: Double, mac: String?) {
        updateBridgeSettings(
            id,
            BridgeSettingsRequest(
                latitude = lat.toFloat(),
                longitude = lon.toFloat(),
                streetAddress = mac,
            ),
        )
    }

    /**
     * Deletes this bridge's cached cameras on the IO dispatcher and returns the Job, so a caller
     * can wait for it before reloading.
     */
    fun clearCamerasCacheForBridge(bridgeId: String) = viewModelScope.launch(
        Dispatchers.IO,
    ) { cameraDao.deleteCamerasForBridge(bridgeId) }
}
