package com.lornelix.core.component.bridge_configurator.model

/**
 * The interfaces of a personality: wan0 (uplink), camlan0 (camera LAN) and wwan0 (LTE modem).
 */
class BridgeNetworks(
    var wan0: BridgeNetwork? = null,
    var camlan0: BridgeNetwork? = null,
    var wwan0: BridgeNetwork? = null,
)
