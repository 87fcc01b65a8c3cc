/*
 * Keeps a paged list of bridges for the dashboard and runs bridge commands against the v1 API. A
 * single state flow of request settings drives everything: search and sort changes update it, and
 * each change restarts the paged query. When direct-to-cloud cameras exist, a synthetic bridge is
 * added at the head of each page set. Restart and camera on/off commands run on RxJava and report
 * their outcome through a one-shot message flow.
 */
package com.lornelix.core.ui.dashboard.home

import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import apiv1.ApiV1
import com.lornelix.core.api.device.BridgeApi
import com.lornelix.core.api.device.BridgeListApi
import com.lornelix.core.api.device.BridgeRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.RequestSettings
import com.lornelix.core.model.Sort
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.use_case.custom_sort.UpdateDeviceSortUseCase
import com.lornelix.core.use_case.device.camera.GetCamerasTotalCountUseCase
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DashboardBridgesViewModel(
    api: BridgeApi = ApiClient.retrofit.create(BridgeApi::class.java),
    val repository: BridgeListApi = BridgeRepositoryV3(api),
    private val apiV1: ApiV1 = ApiV1(CoreHolder.getInstance().networkManager),
    private val updateDeviceSortUseCase: UpdateDeviceSortUseCase = UpdateDeviceSortUseCase(),
    private val getDirectToCloudCamerasCount: GetCamerasTotalCountUseCase = GetCamerasTotalCountUseCase(),
    private val sessionManager: SessionManager = SessionManager,
) : BaseViewModel() {

    /**
     * Has no replay or buffer, so a message emitted while nothing is collecting is dropped. A
     * success carries a string resource id to show, and a failure carries the throwable.
     */
    private val mutableMessages: MutableSharedFlow<Result<Int, Throwable>> = MutableSharedFlow()
    val messages: SharedFlow<Result<Int, Throwable>> = mutableMessages.asSharedFlow()

    /**
     * Starts from the saved device sort. If none is saved, listOfNotNull yields an empty sort
     * list, so the first query has no sort.
     */
    private val mutableRequestSettings = MutableStateFlow(
        RequestSettings(sortOptions = listOfNotNull(sessionManager.savedSortConfig?.deviceSort)),
    )
    val requestSettings = mutableRequestSettings.asStateFlow()

    /**
     * flatMapLatest cancels the previous paging flow whenever the settings change. cachedIn shares
     * the latest pages across collectors for the life of viewModelScope. Only the first sort
     * option reaches the request.
     */
    val bridgesFlow = mutableRequestSettings.flatMapLatest {
        // The direct-to-cloud camera count is fetched again for every PagingData this flow emits.
        repository.getBridgesPaging(
            listOf(
                Bridge.Include.STATUS,
                Bridge.Include.DEVICE_INFO,
                Bridge.Include.EFFECTIVE_PERMISSIONS,
                Bridge.Include.RESOURCE_COUNTS,
                Bridge.Include.NETWORK_INFO,
            ),
            query = it.searchQuery,
            sort = it.sortOptions.firstOrNull(),
        ).map { data ->
            data.insertDirectToCloudBridge(
                getDirectToCloudCamerasCount.getCamerasTotalCount(true),
            )
        }
    }.cachedIn(viewModelScope)

    /**
     * Success and failure are sent through coroutines because emit is a suspend call that the Rx
     * callbacks cannot make directly. The subscription is added to disposables.
     */
    fun restart(id: String) {
        apiV1.restartBridge(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewModelScope.launch(Dispatchers.Main) {
                        mutableMessages.emit(Result.Success(R.string.BridgeRestarted))
                    }
                },
                {
                    Log.e(TAG, "restart():: Error: $it")
                    viewModelScope.launch(Dispatchers.Main) { mutableMessages.emit(Result.Error(it)) }
                },
            )
            .addTo(disposables)
    }

    /**
     * An empty list is ignored. Otherwise the first option is persisted before the settings
     * change, and the whole list is kept even though queries use only its first entry.
     */
    fun sortBy(sortOptions: List<Sort>) = viewModelScope.launch {
        if (sortOptions.isEmpty()) return@launch
        updateDeviceSortUseCase(sortOptions[0])
        mutableRequestSettings.update { currentValue ->
            currentValue.copy(
                sortOptions = sortOptions,
            )
        }
    }

    // Puts a direct-to-cloud bridge at the top of the list when there are direct cameras
    private fun PagingData<Bridge>.insertDirectToCloudBridge(count: Int) = if (count > 0) {
        // With FULLY_COMPLETE, Paging inserts the header only once the list's start has been fully
        // loaded. For example, count 3 adds a bridge showing 3 cameras, while count 0 returns the
        // pages unchanged.
        insertHeaderItem(
            TerminalSeparatorType.FULLY_COMPLETE,
            Bridge.createDirectToCloudBridge(cameras = count),
        )
    } else {
        this
    }

    /**
     * Follows the same pattern as restart, posting CamerasTurnedOff on success.
     */
    fun turnOffAllCameras(id: String) {
        apiV1.turnOffAllCameras(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewModelScope.launch(Dispatchers.Main) {
                        mutableMessages.emit(Result.Success(R.string.CamerasTurnedOff))
                    }
                },
                {
                    Log.e(TAG, "turnOffAllCameras():: Error: $it")
                    viewModelScope.launch(Dispatchers.Main) { mutableMessages.emit(Result.Error(it)) }
                },
            )
            .addTo(disposables)
    }

    /**
     * Follows the same pattern as restart, posting CamerasTurnedOn on success.
     */
    fun turnOnAllCameras(id: String) {
        apiV1.turnOnAllCameras(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    viewModelScope.launch(Dispatchers.Main) {
                        mutableMessages.emit(Result.Success(R.string.CamerasTurnedOn))
                    }
                },
                {
                    Log.e(TAG, "turnOnAllCameras():: Error: $it")
                    viewModelScope.launch(Dispatchers.Main) { mutableMessages.emit(Result.Error(it)) }
                },
            )
            .addTo(disposables)
    }

    /**
     * Any new query restarts paging. Setting the same settings again produces an equal value,
     * which the state flow ignores, so no reload happens.
     */
    fun setSearchQuery(query: String) {
        mutableRequestSettings.update { currentValue ->
            currentValue.copy(
                searchQuery = query,
            )
        }
    }

    /**
     * Reloads the saved sort, for example after it was changed elsewhere. If none is saved, this
     * clears the sort to an empty list.
     */
    fun updateSortFromSession() {
        mutableRequestSettings.update { currentValue ->
            currentValue.copy(
                sortOptions = listOfNotNull(sessionManager.savedSortConfig?.deviceSort),
            )
        }
    }

    companion object {
        const val TAG = "DashboardBridgesViewModel"
    }
}
