/*
 * Listens to a WebSocket for IO events and reports input state through a callback. `start` builds
 * the WebSocketManager for the signed-in user's active account. When a device id is given, it also
 * stores the callback and subscribes that device with the port count. `onIoEventReceived` drops
 * events that are not newer than the last one, then decodes the device string into a port digit
 * and an active flag. `openWebSocket` and `closeWebSocket` act only on the manager created by
 * `start` and do nothing before it.
 */
package com.lornelix.core.ui.history_browser.controller

import android.app.Activity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.io.IOPort
import com.lornelix.core.network.WebSocketManager
import com.lornelix.core.websocket.WebSocketDeviceResponse
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import app.ui.DateTimeUtil

class IOController : WebSocketManager.WebSocketUpdateListener {

    /**
     * Event timestamps are parsed as UTC with this exact pattern.
     */
    private val timestampFormatter = DateTimeFormat.forPattern("yyyyMMddHHmmss.SSS").withZoneUTC()

    private var webSocketManager: WebSocketManager? = null

    var ioPorts: List<IOPort>? = null

    /**
     * This starts at construction time, so events stamped earlier are ignored.
     */
    private var lastTimestamp: DateTime = DateTimeUtil.nowUtc()

    var inputActiveCallback: ((Boolean, Int) -> Unit)? = null

    fun start(
        activity: Activity,
        deviceId: String?,
        ioPorts: List<IOPort>,
        inputActiveCallback: (Boolean, Int) -> Unit
    ) {
        val user = SessionManager.user
        // With no user in the session, the manager gets an empty account id.
        val accountId = user?.activeAccountId ?: ""

        webSocketManager =
            WebSocketManager(activity, this, accountId).apply {
                // Without a device id nothing is subscribed, and the callback keeps its previous
                // value.
                if (deviceId != null) {
                    this@IOController.inputActiveCallback = inputActiveCallback
                    subscribeDevice(deviceId, ioPorts.size)
                }
            }

        this@IOController.ioPorts = ioPorts
    }

    override fun onDevicesChanged(devices: List<WebSocketDeviceResponse>) {
        // Method implementation not needed for this use case
    }

    override fun onIoChanged() {
        // Method implementation not needed for this use case
    }


    /**
     * Example: the device string "xxA3" gives the active flag true (third char 'A') and digit 3,
     * so the callback receives (true, 3). A string without a digit at index 3 produces no
     * callback, and an event with an equal timestamp is dropped.
     */
    override fun onIoEventReceived(devices: String, timestamp: String) {
        val currentTimestamp = DateTimeUtil.parseWithFormatter(timestamp, timestampFormatter)

        // Only update if new event is newer than last processed event
        if (currentTimestamp.isAfter(lastTimestamp)) {
            lastTimestamp = currentTimestamp

            devices.parseDigit()?.let { digit ->
                devices.hasActiveFlag()?.let { isActive ->
                    inputActiveCallback?.invoke(isActive, digit)
                }
            }
        }
    }

    /**
     * This never returns null, so the outer `let` always runs once a digit is found.
     */
    private fun String?.hasActiveFlag(): Boolean {
        return this?.let { it.length >= 3 && it[2] == 'A' } ?: false
    }

    /**
     * The fourth character is read as a decimal digit; the result is null if that character is
     * missing or is not a digit.
     */
    private fun String?.parseDigit(): Int? =
        this?.getOrNull(3)?.digitToIntOrNull()

    fun openWebSocket() {
        webSocketManager?.reconnect()
    }

    fun closeWebSocket() {
        webSocketManager?.dispose()
    }

}
