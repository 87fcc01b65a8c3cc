package com.lornelix.core.component.bridge_configurator.model

/**
 * Reply of bridge_status: identity (esn, activation code, personality), software version,
 * connection state and route.
 */
class BridgeStatus(
    var esn: String? = null,
    var activationCode: String? = null,
    var version: String? = null,
    var state: String? = null,
    var route: String? = null,
    var personality: Personality? = null,
) {
    companion object {
        /**
         * Sample status answered in BridgeManager.FAKE_MODE.
         */
        fun fake() = BridgeStatus(
            esn = "1000fake",
            activationCode = "FAKE-CODE",
            version = "0.0.0",
            state = "connected",
            route = "wan0",
            personality = Personality.fake(),
        )
    }
}
