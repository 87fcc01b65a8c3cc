package com.lornelix.core.component.bridge_configurator.model

/**
 * The bridge's configuration as get_personality returns it. Sending it back with
 * cmd = "set_personality" saves it.
 */
class Personality(
    var cmd: String? = null,
    var id: String? = null,
    var serialNumber: String? = null,
    var hardwareRev: String? = null,
    var network: BridgeNetworks? = null,
) {
    companion object {
        /**
         * Sample personality answered in BridgeManager.FAKE_MODE.
         */
        fun fake() = Personality(
            id = "1000fake",
            serialNumber = "FAKE-0000-0001",
            hardwareRev = "1",
            network = BridgeNetworks(
                wan0 = BridgeNetwork(method = "auto", dns = mutableListOf("", "")),
                camlan0 = BridgeNetwork(method = "manual", dhcp = true),
                wwan0 = BridgeNetwork(apn = "internet", bwcap = "5", bwstart = "1", bwthrottle = "64"),
            ),
        )
    }
}
