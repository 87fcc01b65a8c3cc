/*
 * Builds a debug snapshot of device details for a local RTSP debug screen and publishes it as a
 * read-only StateFlow of State. refreshState re-reads the session flag and, only when it is set,
 * fills the CPU text, starts a repeating memory poll, fetches the global IP address in the
 * background and computes a player-count line. Every change goes through mutableState.update, so
 * each writer copies the latest State rather than overwriting another writer's fields. Each active
 * call to refreshState launches a new poll loop and a new IP fetch alongside any started earlier.
 */
package com.lornelix.core.component.preview.debug

import android.app.ActivityManager
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.use_case.component.preview.StreamConcurrencyCalculator
import com.lornelix.core.use_case.network.GetGlobalIpAddressUseCase
import com.lornelix.core.util.MemoryInfo
import com.lornelix.core.util.SystemInfoHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EenLocalRTSPDebugViewModel(
    private val globalIpAddressUseCase: GetGlobalIpAddressUseCase = GetGlobalIpAddressUseCase(),
    private val sessionManager: SessionManager = SessionManager,
    private val loopDispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    /**
     * Only isActive is read at construction; the other fields keep their defaults until
     * refreshState runs.
     */
    private val mutableState = MutableStateFlow(
        State(
        isActive = sessionManager.isQLStreamStatusEnabled,
        ))
    val state: StateFlow<State> = mutableState.asStateFlow()

    fun refreshState(activityManager: ActivityManager) {
        mutableState.update { it.copy(isActive = sessionManager.isQLStreamStatusEnabled) }
        initSystemInfo(activityManager)
    }

    private fun initSystemInfo(activityManager: ActivityManager) {
        // Reads the flag written on the previous line; update is synchronous, so state.value
        // already holds the refreshed value.
        if (state.value.isActive.not()) return

        updateCpuInfo()
        initMemory(activityManager)
        initGlobalIpAddress()
        updateMaxPlayers(activityManager)
    }

    private fun initGlobalIpAddress() {
        viewModelScope.launch {
            // Runs in a coroutine, so globalIpAddress stays null until the fetch returns.
            val globalIpAddress = globalIpAddressUseCase.fetchGlobalIpAddress()
            mutableState.update { it.copy(globalIpAddress = globalIpAddress) }
        }
    }

    private fun initMemory(activityManager: ActivityManager) {
        // Polls memory usage until the view model scope is cancelled
        viewModelScope.launch(loopDispatcher) {
            // Each pass fills a fresh MemoryInfo, and the delay between passes is the point where
            // cancellation ends the loop.
            while (true) {
                val memoryInfo = android.app.ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                val memory = SystemInfoHelper.getSystemMemory(memoryInfo)
                val runtime = SystemInfoHelper.getJavaHeapMemory()
                val heap = SystemInfoHelper.getNativeHeapMemory()
                mutableState.update {
                    it.copy(memory = memory, runtime = runtime, heap = heap)
                }
                delay(refreshIntervalMillis)
            }
        }
    }

    private fun updateMaxPlayers(activityManager: ActivityManager) {
        val memoryInfo = ActivityManager.MemoryInfo()
        val processors = SystemInfoHelper.getCpuCount()
        val maxPlayers = StreamConcurrencyCalculator()
            .computeMaxStreams(activityManager, memoryInfo, processors)

        mutableState.update {
            it.copy(playerPoolInfo = "Max players available: $maxPlayers")
        }
    }

    private fun updateCpuInfo() {
        val inst = SystemInfoHelper
        val processors = inst.getCpuCount()
        // Integer division truncates, so 2,400,500 gives 2400.
        val cpuSpeed = inst.getMaxCpuFrequency().toInt() / 1000
        val abiName = inst.getAbiName()

        mutableState.update {
            it.copy(processorInfo = "CPU: $processors cores ($cpuSpeed MHz) ($abiName)")
        }
    }

    /**
     * Nullable fields stay null until their first sample arrives; copy keeps deviceInfo as it was
     * built with the first State.
     */
    data class State(
        val isActive: Boolean,
        val deviceInfo: String = "Version: 9.8.0 SDK: ${Build.VERSION.SDK_INT} Model: ${Build.MODEL} ${Build.MANUFACTURER}",
        val processorInfo: String = "",
        val playerPoolInfo: String = "",
        val globalIpAddress: String? = null,
        val memory: MemoryInfo? = null,
        val runtime: MemoryInfo? = null,
        val heap: MemoryInfo? = null
    )

    private companion object {
        /**
         * Time between memory samples, three seconds.
         */
        const val refreshIntervalMillis = 3_000L
    }
}
