/*
 * A view model for one managed switch. It loads the switch through a use case into a state flow
 * and lets the screen rename it, toggle a port or reboot it. Loading flags and error string
 * resource ids go out on separate shared flows. Toggling a port or rebooting needs a switch
 * already in the state, and each of them then reloads that switch by id.
 */
package com.lornelix.core.ui.dashboard.viewmodel

import androidx.lifecycle.viewModelScope
import device.api.DeviceApiClient
import com.lornelix.core.model.device.Switch
import com.lornelix.core.model.device.SwitchDevice
import com.lornelix.core.model.device.SwitchPort
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.use_case.device.switch_.GetSwitchUseCase
import com.lornelix.core.use_case.device.switch_.UpdateSwitchPortUseCase
import com.lornelix.core.use_case.device.switch_.UpdateSwitchUseCase
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Outcome
import com.lornelix.hanwha.android.R
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ManagedSwitchViewModel(
    private val apiClient: DeviceApiClient = DeviceApiClient(
        networkManager = CoreHolder.getInstance().networkManager
    ),
    private val getSwitchUseCase: GetSwitchUseCase = GetSwitchUseCase(),
    private val updateSwitchUseCase: UpdateSwitchUseCase = UpdateSwitchUseCase(),
    private val updateSwitchPortUseCase: UpdateSwitchPortUseCase = UpdateSwitchPortUseCase(),
) : BaseViewModel() {

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * With no replay or buffer, an error emitted while nothing collects is dropped, and emit waits
     * for any active collectors to take it.
     */
    private val mutableErrors = MutableSharedFlow<Int>()
    val errors: SharedFlow<Int> = mutableErrors.asSharedFlow()


    private val mutableLoading =
        MutableSharedFlow<Boolean>()
    val loading = mutableLoading.asSharedFlow()

    /**
     * Set after a port toggle, a successful rename or a successful reboot; nothing in this class
     * reads or clears it.
     */
    var needsRefresh = false

    companion object {
        const val PLACEHOLDER = "-"
    }

    data class State(
        val switch: Switch? = null,
        val name: String? = null,
    )

    /**
     * Returns at once if no switch is loaded. A failure shows an error, and any other outcome
     * counts as success. Either way the switch is fetched again afterward.
     */
    fun togglePort(port: SwitchPort, enabled: Boolean) = viewModelScope.launch {
        val id = state.value.switch?.id ?: return@launch
        mutableLoading.emit(true)
        when (updateSwitchPortUseCase(id, port.id, enabled)) {
            is Outcome.Failure -> {
                mutableErrors.emit(R.string.InternalError)
            }

            else -> {}
        }
        mutableLoading.emit(false)
        needsRefresh = true
        fetchSwitch(id)
    }

    fun updateSwitch(switchId: String, name: String) = viewModelScope.launch {
        mutableLoading.emit(true)
        val outcome = updateSwitchUseCase(switchId, name)
        // Only Outcome.Idle counts as success, and any other outcome reports an error. The new
        // name goes into state.name, while state.switch stays as it was.
        if (outcome is Outcome.Idle) {
            needsRefresh = true
            mutableState.update { state ->
                state.copy(name = name)
            }
        } else {
            mutableErrors.emit(
                R.string.InternalError
            )
        }
        mutableLoading.emit(false)
    }

    fun fetchSwitch(switchId: String) = viewModelScope.launch {
        mutableLoading.emit(true)
        val outcome = getSwitchUseCase(switchId)
        // Stores whatever the use case returns, so a null result clears the loaded switch.
        mutableState.update { state ->
            state.copy(switch = outcome)
        }
        mutableLoading.emit(false)
    }

    /**
     * A null device, a null name or a blank name such as "  " gives "-", so the result is never
     * null.
     */
    fun toDisplayName(device: SwitchDevice? = null): String? {
        return device?.deviceName?.takeIf {
            it.isNotBlank()
        } ?: PLACEHOLDER
    }

    fun getStatusColor(
        online: Boolean,
        enabled: Boolean,
    ): Int {
        // Online and enabled gives positive, online but disabled gives primary_light, and offline
        // gives secondary_medium whatever enabled is.
        return if (online && enabled) {
            R.color.positive
        } else if (online) {
            R.color.primary_light
        } else {
            R.color.secondary_medium
        }
    }

    fun rebootManagedSwitch(
        force: Boolean = false,
    ) = viewModelScope.launch {
        mutableLoading.emit(true)
        val switch = state.value.switch ?: return@launch
        // Results are delivered on the Android main thread. The subscription is added to
        // disposables from BaseViewModel.
        apiClient
            .rebootSwitch(switch = switch, force = force)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                // Loading is not reset here; the fetchSwitch call emits false when it finishes.
                needsRefresh = true
                state.value.switch?.id?.let { id ->
                    fetchSwitch(id)
                }
            }, { _ ->
                viewModelScope.launch {
                    mutableLoading.emit(false)
                    mutableErrors.emit(
                        R.string.InternalError
                    )
                }
            }).addTo(disposables)
    }
}
