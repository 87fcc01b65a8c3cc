/*
 * Keeps the camera id and I/O port list behind a state flow, changes an output port's status
 * locally, and asks the update use case to toggle a port, reporting each outcome on a message
 * flow. setCameraIdAndPorts must run first; until then updateIOPort returns without doing
 * anything. updateIOPort only emits a message and leaves the stored port list unchanged.
 */
package com.lornelix.core.component.history_browser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.model.history_browser.IOPortMessage
import com.lornelix.core.model.io.IOPort
import com.lornelix.core.model.io.IOPortStatus
import com.lornelix.core.model.io.IOPortStatus.IOPortState
import com.lornelix.core.use_case.api.io.UpdateIOPortUseCase
import com.lornelix.core.util.StatusResult
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EenIOPortsPanelViewModel(
    private val updateIOPort: UpdateIOPortUseCase = UpdateIOPortUseCase()
) : ViewModel() {

    private var cameraId: String? = null

    private val mutableIoPorts = MutableStateFlow<List<IOPort>>(listOf())
    val ioPorts = mutableIoPorts.asStateFlow()

    private val mutableMessages = MutableSharedFlow<IOPortMessage>()
    val messages = mutableMessages.asSharedFlow()

    fun setCameraIdAndPorts(cameraId: String, ioPorts: List<IOPort>) {
        this.cameraId = cameraId
        mutableIoPorts.value = ioPorts
    }

    /**
     * [index] is the position among the output ports only.
     */
    fun setOutputPortActive(active: Boolean, index: Int) {
        // For example, with ports [input, output A, output B], an index of 1 picks output B, and
        // an index out of range changes nothing.
        val outputs = ioPorts.value.filter { it.type == IOPort.Type.OUTPUT }
        val output = outputs.getOrNull(index)
        if (output != null) mutableIoPorts.value = mutableIoPorts.value.map {
            when (it) {
                // This branch matches by equality, so any other element equal to the chosen port
                // is replaced as well.
                output -> output.copy(
                    status = IOPortStatus(
                        if (active) IOPortState.ACTIVE else IOPortState.IDLE
                    )
                )

                else -> it
            }
        }
    }

    /**
     * Launched in viewModelScope, so the request is dropped if the ViewModel is cleared first.
     */
    fun updateIOPort(ioPort: IOPort) = viewModelScope.launch {
        val cameraId = cameraId ?: return@launch
        val port = ioPort.id ?: return@launch
        // The requested state is the opposite of the current one, and a null status or state
        // counts as not active, so that port is switched to ACTIVE.
        val state = ioPort.status?.state.let {
            when (it) {
                IOPortState.ACTIVE -> IOPortState.IDLE
                else -> IOPortState.ACTIVE
            }
        }
        val result = updateIOPort(cameraId, port, state)
        // Only StatusIdle counts as success; every other result becomes the generic internal-error
        // message.
        val res = when (result) {
            is StatusResult.StatusIdle -> IOPortMessage(
                when (ioPort.status?.state) {
                    // The wording comes from the port's state before the toggle, so an ACTIVE port
                    // reports that it was deactivated.
                    IOPortState.ACTIVE -> R.string.IOPortDeactivated
                    else -> R.string.IOPortActivated
                },
                ioPort = ioPort
            )

            else -> IOPortMessage(R.string.InternalError)
        }
        // The shared flow has no replay or buffer, so this suspends until current collectors take
        // the message, and the message is lost if nobody is collecting.
        mutableMessages.emit(res)
    }
}
