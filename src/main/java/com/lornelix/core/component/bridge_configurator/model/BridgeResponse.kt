package com.lornelix.core.component.bridge_configurator.model

/**
 * A bridge reply: status ("OK", "Looks OK" or a problem), error text, output lines of a command
 * such as netdiag, and the LTE state for get_lte.
 */
class BridgeResponse(
    var status: String? = null,
    var error: String? = null,
    var output: List<String>? = null,
    var lte: LteResponse? = null,
) {
    companion object {
        /**
         * Sample replies answered in BridgeManager.FAKE_MODE.
         */
        fun fakeLte() = BridgeResponse(
            status = "OK",
            lte = LteResponse(modem = "Fake modem", error = "", status = "Connected"),
        )

        /**
         * get_lte_usage answers plain usage lines, not a BridgeResponse.
         */
        fun fakeLteUsage(): List<String> = listOf("Month Used", "1 0.0")

        fun fakeDiagnostics() = BridgeResponse(
            status = "done",
            output = listOf("Network diagnostics", "Gateway reachable", "DNS resolves", ""),
        )
    }
}
