/*
 * Declares a single callback that hands its implementer a non-null list of WebSocketDeviceResponse
 * items.
 */
package com.lornelix.core.ui.dashboard.home;

import com.lornelix.core.websocket.WebSocketDeviceResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface DeviceListCallback {

    /**
     * Called with the received device list
     */
    void onDevicesReceived(@NotNull List<WebSocketDeviceResponse> devices);
}
