/*
 * Turns each two-way audio client state emitted on a flow into UI changes on the history browser
 * activity, skipped entirely when two-way audio is disabled in the view model.
 */
package com.lornelix.core.ui.history_browser

import twowayaudio.ClientState
import twowayaudio.ErrorInfo
import twowayaudio.ErrorKind
import kotlinx.coroutines.flow.FlowCollector

/** Collector for two-way audio client state events. */
class TwoWayAudioEventCollector(val activity: HistoryBrowserActivity): FlowCollector<ClientState> {
    override suspend fun emit(value: ClientState) = handleEvent(value)

    suspend fun handleEvent(e: ClientState) {
        // Only an explicit false stops handling; a null enabled value lets events through.
        if (activity.viewModel.isTwoWayAudioEnabled.value == false) return
        when (e) {
            is ClientState.Active -> activity.showSpeakerActive()
            is ClientState.Idle -> {
                // The client is stopped and reset only when the view model's recorded client state
                // is also Idle.
                if (activity.viewModel.clientState is ClientState.Idle) {
                    activity.viewModel.twoWayAudioClient.value?.stopAndReset()
                }
                activity.showTalkdownIdle()
            }
            is ClientState.Ready -> activity.showTalkdownButton()
            is ClientState.Error -> {
                // Returns early when the view model already records an Error, so no snackbar shows
                // and the microphone timer is skipped.
                if (activity.viewModel.clientState is ClientState.Error) return
                when (val info = e.info) {
                    is ErrorInfo.Disconnected -> activity.showSpeakerDisconnectedSnackbar()
                    is ErrorInfo.MicrophonePermission -> activity.showMicrophonePermissionSnackbar()
                    is ErrorInfo.Kinded -> when (info.kind) {
                        is ErrorKind.Unavailable, is ErrorKind.Disconnected -> activity.showSpeakerDisconnectedSnackbar()
                        is ErrorKind.Busy -> activity.showSpeakerBusySnackbar()
                        else -> {}
                    }
                    else -> {}
                }
                // Runs after the snackbar choice, including for error kinds that show nothing.
                activity.applyCrossedMicrophoneTimer()
            }
            else -> {}
        }
    }
}
