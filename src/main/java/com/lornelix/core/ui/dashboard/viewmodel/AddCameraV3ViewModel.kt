/*
 * Backs an add-camera screen. initialize seeds the camera name and guid from the navigation args,
 * then loads bridges once and preselects the first one. The UI edits fields through updateState
 * and selectBridge, and createCamera sends a body built from the current State. State lives in a
 * StateFlow, while load errors and creation outcomes go out on shared flows without replay, so
 * only collectors active at emit time receive them.
 */
package com.lornelix.core.ui.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.model.device.CameraCreateBody
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.core.ui.dashboard.view.add_camera.AddCameraV3FragmentNavArgs
import com.lornelix.core.use_case.device.GetBridgesUseCase
import com.lornelix.core.use_case.device.camera.CreateCameraUseCase
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.RetentionDaysProvider
import com.lornelix.core.util.ThrowableResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AddCameraV3ViewModel(
    private val getBridgesUseCase: GetBridgesUseCase = GetBridgesUseCase(),
    private val createCameraUseCase: CreateCameraUseCase = CreateCameraUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
): ViewModel() {
    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()
    private val errors = MutableSharedFlow<Throwable>()
    val errorFlow = errors.asSharedFlow()
    private val resultEvents = MutableSharedFlow<Outcome<Throwable>>()
    val resultEventFlow = resultEvents.asSharedFlow()


    /**
     * loading starts true so the screen shows progress until the bridge load settles. A null
     * bridges list means the bridges have not been loaded yet, which fetchBridges relies on.
     */
    data class State(
        val loading: Boolean = true,
        val bridges: List<Bridge>? = null,
        val selectedBridge: Bridge? = null,
        val tags: List<String>? = null,
        val cameraName: String = "",
        val username: String = "",
        val password: String = "",
        val guid: String? = null,
        val retention: Int = defaultRetention
    )

    fun initialize(args: AddCameraV3FragmentNavArgs) {
        updateState {
            it.copy(
                cameraName = args.device.model ?: "",
                guid = args.device.guid
            )
        }
        fetchBridges(args.device.visibleByBridges)
    }

    /**
     * A failed load leaves bridges null, so a later call tries again. On success an empty result
     * list gives a null selectedBridge through getOrNull(0).
     */
    fun fetchBridges(bridgeIds: List<String>?) = viewModelScope.launch(dispatcher) {
        // Bridges are only loaded once
        if (state.value.bridges != null) {
            return@launch
        }
        when (val result =
            getBridgesUseCase(emptyIncludes, 0, null, bridgeIds, null)) {
            is ThrowableResult.ThrowableLoading ->
                updateState { it.copy(loading = true) }
            is ThrowableResult.Success ->
                updateState { it.copy(loading = false, bridges = result.data.results, selectedBridge = result.data.results.getOrNull(0)) }
            is ThrowableResult.Error ->  {
                updateState { it.copy(loading = false) }
                // The error is emitted after loading is cleared, so the screen has already left
                // its progress state.
                errors.emit(result.throwable)
            }
        }
    }

    /**
     * A null id, or one that matches no loaded bridge, clears the selection. createCamera then
     * sends a null bridgeId.
     */
    fun selectBridge(bridgeId: String?) {
        updateState { state ->
            state.copy(selectedBridge = state.bridges?.find { it.id == bridgeId })
        }
    }

    fun createCamera() = viewModelScope.launch(dispatcher) {
        updateState { it.copy(loading = true) }
        // The snapshot is read after loading is set. Edits made while the request runs do not
        // change the body being sent.
        val currentState = state.value
        // Without a guid the call ends quietly, and no result event is emitted.
        val guid = currentState.guid ?: run {
            updateState { it.copy(loading = false) }
            return@launch
        }
        createCameraUseCase.createCamera(
            CameraCreateBody(
                name = currentState.cameraName,
                guid = guid,
                bridgeId = currentState.selectedBridge?.id,
                registrationStrategy = CameraCreateBody.RegistrationStrategy.BRIDGE,
                tags = currentState.tags,
                credentials = CameraCreateBody.CameraCredentials(
                    username = currentState.username,
                    password = currentState.password
                )
            )
        ).let { result ->
            updateState { it.copy(loading = false) }
            resultEvents.emit(result)
        }
    }

    /**
     * Applies action to the current value and stores the whole new State. mutableState is assigned
     * only here.
     */
    fun updateState(action: (State) -> State) {
        mutableState.value = action(state.value)
    }

    companion object {
        private val emptyIncludes: List<Bridge.Include> = emptyList()
        /**
         * Takes the fourth entry of RETENTION_OPTIONS.
         */
        private val defaultRetention = RetentionDaysProvider.RETENTION_OPTIONS[3]
    }
}
