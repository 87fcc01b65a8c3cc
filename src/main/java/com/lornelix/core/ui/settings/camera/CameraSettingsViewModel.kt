/*
 * Loads one camera through the API, looks up its bridge serial, and publishes the results of
 * loading, updating, deleting, listing and snapshot calls through LiveData. Each Rx subscription
 * is added to disposables. Every write builds a CameraRequest and goes through updateCamera, which
 * posts loading, sends the request and, when upsert is true, reloads the camera through
 * fetchCamera. The text inputs for rate, bitrate, quality and resolution are held in StateFlows.
 * clearCamerasCacheForBridge reads the last loaded camera, so it deletes nothing until fetchCamera
 * has succeeded.
 */
package com.lornelix.core.ui.settings.camera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import bridge.BridgeClient
import com.lornelix.core.api.camera.VMSCameraAPIClient
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.db.VMSDatabaseViewModelFactory
import com.lornelix.core.model.camera.AlertType
import com.lornelix.core.model.camera.Camera
import com.lornelix.core.model.camera.CameraIOConfig
import com.lornelix.core.model.camera.CameraSchedule
import com.lornelix.core.model.camera.Snapshot
import com.lornelix.core.model.camera.request.CameraRequest
import com.lornelix.core.model.camera.request.CameraSettingsAdd
import com.lornelix.core.model.camera.request.CameraSettingsRemove
import com.lornelix.core.model.camera.request.SettingRequestRemoveAlert
import com.lornelix.core.model.camera.request.SettingsRequest
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.ui.settings.camera.view.io.CameraIOEntry
import com.lornelix.core.ui.settings.camera.view.io.CameraIOType
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result
import com.lornelix.core.util.StatusResult
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.camera.data.CameraDao
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Only the database has to be given. The DAO defaults to the database's own, and both clients are
 * built on the network manager from CoreHolder.
 */
class CameraSettingsViewModel @JvmOverloads constructor(
    private val database: VMSDatabase,
    private val cameraDao: CameraDao = database.cameraDao,
    private val cameraClient: VMSCameraAPIClient = VMSCameraAPIClient(CoreHolder.getInstance().networkManager),
    private val bridgeClient: BridgeClient = BridgeClient(CoreHolder.getInstance().networkManager)
) : BaseViewModel() {

    companion object {
        /** Builds the view model with the app's database (the constructor's other parts take their defaults). */
        val Factory: ViewModelProvider.Factory = VMSDatabaseViewModelFactory()
    }

    /**
     * Once this is non-null, mapCamera reuses it and does not call the bridge API. fetchCamera
     * overwrites it with every loaded result, and that result can be null.
     */
    var bridgeSerial: String? = null
    /**
     * This is copied from each fetched camera inside mapCamera, which runs on the IO thread. It
     * stays 0 until the first load.
     */
    var utcOffset: Int = 0

    // At most 2 snapshot requests are made
    private var snapshotFetchCount = 0

    /**
     * A default Gson leaves null fields out, so the add payloads carry only the settings that are
     * set.
     */
    private val gson = Gson()

    /**
     * clearCamerasCacheForBridge also reads this value, and only a Success holds a camera.
     */
    private val cameraState = MutableLiveData<Result<Camera, Throwable>>()
    val cameraStateLive: LiveData<Result<Camera, Throwable>> = cameraState

    /**
     * A successful update carries no value, so Success always holds null here.
     */
    private val updateState = MutableLiveData<Result<Int?, Throwable>>()
    val updateStateLive: LiveData<Result<Int?, Throwable>> = updateState

    private val deleteState = MutableLiveData<StatusResult<Throwable>>()
    val deleteStateLive: LiveData<StatusResult<Throwable>> = deleteState

    /**
     * This holds the nested lists returned by listCameras, exactly as they arrive.
     */
    private val usersState = MutableLiveData<Result<ArrayList<ArrayList<Any>>, Throwable>>()
    val usersStateLive: LiveData<Result<ArrayList<ArrayList<Any>>, Throwable>> = usersState

    private val ioItemsState = MutableLiveData<List<CameraIOEntry>>()
    val ioItemsStateLive: LiveData<List<CameraIOEntry>> = ioItemsState

    private val snapshotState = MutableLiveData<Snapshot>()
    val snapshotStateLive: LiveData<Snapshot> = snapshotState

    /**
     * The value stays null until setBitrate is called. The other three inputs work the same way.
     */
    private val bitrateInput = MutableStateFlow<String?>(null)
    val bitrateFlow = bitrateInput.asStateFlow()

    private val rateInput = MutableStateFlow<String?>(null)
    val rateFlow = rateInput.asStateFlow()

    private val qualityInput = MutableStateFlow<String?>(null)
    val qualityFlow = qualityInput.asStateFlow()

    private val resolutionInput = MutableStateFlow<String?>(null)
    val resolutionFlow = resolutionInput.asStateFlow()

    /**
     * The request is serialized to a JSON string in cameraSettingsAdd. With upsert set to false,
     * the camera is not reloaded afterwards.
     */
    fun addCameraSettings(id: String, data: SettingsRequest, upsert: Boolean = true) {
        updateCamera(
            CameraRequest(
                id = id,
                cameraSettingsAdd = gson.toJson(CameraSettingsAdd(data))
            ),
            upsert
        )
    }

    /**
     * This runs on Dispatchers.IO and returns the Job so the caller can wait for it. If the last
     * state is not a Success, or the camera has no bridge, nothing is deleted.
     */
    fun clearCamerasCacheForBridge() : Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val result = cameraState.value as? Result.Success
            val camera = result?.data
            camera?.cameraInformation?.bridge?.let {
                cameraDao.deleteCamerasForBridge(it)
            }
        }
    }

    /**
     * postValue is used, so this can be called from any thread.
     */
    fun postIoItems(camera: Camera, type: CameraIOType) {
        ioItemsState.postValue(CameraIOEntry.createEntries(camera, type))
    }

    /**
     * On success the state goes back to idle. The camera state is not reloaded.
     */
    fun deleteCamera(id: String) {
        deleteState.postValue(StatusResult.StatusLoading)
        cameraClient
            .deleteCamera(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ deleteState.postValue(StatusResult.StatusIdle) })
            { deleteState.postValue(StatusResult.Error(it)) }.addTo(disposables)
    }


    fun fetchAllUsers() {
        usersState.postValue(Result.ResultLoading)
        cameraClient
            .listCameras()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { usersState.postValue(Result.Success(it)) },
                { usersState.postValue(Result.Error(it)) }).addTo(disposables)
    }

    /**
     * The camera goes through mapCamera before it is posted, so the bridge serial is resolved
     * first.
     */
    fun fetchCamera(id: String) {
        cameraState.postValue(Result.ResultLoading)
        cameraClient
            .getCamera(id)
            // The camera is processed on IO before it is posted
            .subscribeOn(Schedulers.io())
            .flatMap { camera -> mapCamera(camera) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The serial is stored before the camera is posted, so observers of
                    // cameraStateLive can read the new bridgeSerial.
                    bridgeSerial = it.second
                    cameraState.postValue(Result.Success(it.first))
                },
                { cameraState.postValue(Result.Error(it)) }).addTo(disposables)
    }

    /**
     * For example, if bridgeSerial is null and bridges has the keys b1 and b2, the bridge with the
     * first key in the map's iteration order is fetched. A failed bridge call gives a null serial
     * instead of failing the load.
     */
    private fun mapCamera(camera: Camera): Single<Pair<Camera, String?>> {
        utcOffset = camera.utcOffset
        val serial = bridgeSerial
        return if (serial != null) {
            Single.just(Pair(camera, serial))
        } else {
            val primaryBridgeId = camera.bridges?.keys?.firstOrNull()
            if (primaryBridgeId != null) {
                bridgeClient
                    .getBridge(primaryBridgeId)
                    .subscribeOn(Schedulers.io())
                    .map<Pair<Camera, String?>> { bridge -> Pair(camera, bridge.serialNumber) }
                    .onErrorReturn { Pair(camera, null) }
            } else {
                Single.just(Pair(camera, null))
            }
        }
    }

    fun fetchCameraSnapshot(id: String) {
        // Because of the pre-increment, the first and second calls go ahead and the third returns.
        // The counter is never reset, and failed requests count too.
        if (++snapshotFetchCount > 2) return
        cameraClient
            .getSnapshot(id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { snapshotState.postValue(it) },
                { })  // Ignore error
            .addTo(disposables)
    }

    /**
     * The setters only replace the StateFlow value. Nothing is sent until a save method builds a
     * request.
     */
    fun setRate(rate: String) {
        rateInput.value = rate
    }

    fun setBitrate(bitrate: String) {
        bitrateInput.value = bitrate
    }

    fun setQuality(quality: String) {
        qualityInput.value = quality
    }

    fun setResolution(resolution: String) {
        resolutionInput.value = resolution
    }

    /**
     * Observers get loading, then either Success(null) or Error. data.id is reused for the reload.
     */
    fun updateCamera(data: CameraRequest, upsert: Boolean = true) {
        updateState.postValue(Result.ResultLoading)
        cameraClient
            .sendCameraRequest(data)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                updateState.postValue(Result.Success(null))
                // The reload replaces cameraState. Since bridgeSerial is already set, it is kept
                // and the bridge API is not called again.
                if (upsert) fetchCamera(data.id)
            }, { updateState.postValue(Result.Error(it)) }).addTo(disposables)
    }

    /**
     * Each entry maps its name to its config. An entry with a schedule adds that schedule and an
     * IO alert under its scheduleKey. An entry without one marks its scheduleKey for removal.
     */
    fun saveIoSettings(id: String, type: CameraIOType, items: ArrayList<CameraIOEntry>) {
        // Null values must be written so that the listed alerts get removed
        val gsonWith = GsonBuilder().apply {
            // Characters such as <, > and & are written literally into the removal JSON.
            disableHtmlEscaping()
            serializeNulls()
        }.create()

        // Every value put in this map is null. Only the keys matter: they name the schedules and
        // alerts to remove.
        val replaceAlerts = hashMapOf<String, CameraSchedule?>()

        val names = hashMapOf<String, CameraIOConfig.CameraIOConfigEntry>()
        val schedules = hashMapOf<String, CameraSchedule>()
        val alerts = hashMapOf<String, CameraSchedule.AlertObj>()
        val throttleTypes = hashMapOf<String, Int>()
        val throttleSeconds = hashMapOf<String, Int>()
        val throttleHourLimits = hashMapOf<String, Int>()
        val operationModes = hashMapOf<String, List<String>>()
        val notifications = hashMapOf<String, List<String>>()
        val alertLevels = hashMapOf<String, List<String>>()

        items.forEach { entry ->
            names[entry.name] = entry.config
            alerts[entry.name]
            val newSchedule = entry.schedule
            if (newSchedule != null) {
                schedules[entry.scheduleKey] = newSchedule
                alerts[entry.scheduleKey] =
                    CameraSchedule.AlertObj(entry.scheduleKey, AlertType.IO_ALERT.value, entry.name)
            } else {
                replaceAlerts[entry.scheduleKey] = null
            }
            // Modes and notifications are stored only when they are non-null.
            entry.modes?.let { operationModes[entry.name] = it }
            (entry.throttleTypes as? Int)?.let { throttleTypes[entry.name] = it }
            (entry.throttleSeconds as? Int)?.let { throttleSeconds[entry.name] = it }
            (entry.throttleHourLimits as? Int)?.let { throttleHourLimits[entry.name] = it }
            entry.notifications?.let { notifications[entry.name] = it }
            // Levels go out as text, as the request carries them. A level read as a number is
            // left as the camera holds it.
            entry.alertLevels?.filterIsInstance<String>()?.takeIf { it.isNotEmpty() }?.let { alertLevels[entry.name] = it }
        }
        // The names map goes into inputConfig or outputConfig depending on type, and the other one
        // stays null. Empty alerts become null so that Gson drops the field.
        val settingsRequest = SettingsRequest(
            inputConfig = if (type == CameraIOType.INPUTS) names else null,
            outputConfig = if (type == CameraIOType.OUTPUTS) names else null,
            alerts = if (alerts.isEmpty()) null else alerts
        )
        // Modes and notifications are always sent, even as empty maps. The other maps are sent as
        // null when they are empty.
        val ioSettingsRequest = SettingsRequest(
            alertModes = operationModes,
            alertNotifications = notifications,
            alertLevels = if (alertLevels.isEmpty()) null else alertLevels,
            alertThrottleTypes = if (throttleTypes.isEmpty()) null else throttleTypes,
            alertThrottleSeconds = if (throttleSeconds.isEmpty()) null else throttleSeconds,
            alertThrottleHourLimits = if (throttleHourLimits.isEmpty()) null else throttleHourLimits
        )
        // For example, entry A with schedule key s1 and entry B without a schedule, under key s2,
        // give: add schedules {s1}, alerts {s1: IO alert for A}, and delete {s2: null}. The delete
        // part is sent only when some entry has no schedule.
        updateCamera(
            CameraRequest(
                id = id,
                cameraSettingsAdd = gson.toJson(CameraSettingsAdd(cameraParameters = settingsRequest, schedules = schedules)),
                cameraSettingsDelete = if (replaceAlerts.isEmpty()) null else gsonWith.toJson(
                    CameraSettingsRemove(
                        settingParameters = SettingRequestRemoveAlert(replaceAlerts),
                        schedules = replaceAlerts)
                ),
                settings = ioSettingsRequest

            )
        )
    }

    /**
     * The settings are sent as an object, not as a JSON string. The default upsert reloads the
     * camera.
     */
    fun updateCameraSettings(id: String, data: SettingsRequest) {
        updateCamera(
            CameraRequest(id = id, settings = data)
        )
    }
}
