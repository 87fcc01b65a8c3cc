/*
 * Gson request body for the "validate_network" command; networkInterface is sent under the JSON
 * key "interface".
 */
package com.lornelix.core.component.bridge_configurator.model

import com.google.gson.annotations.SerializedName

class ValidateNetwork(val cmd: String = VALIDATE_NETWORK, @SerializedName(value = "interface") var networkInterface: String? = null, var config: BridgeNetwork? = null) {

    companion object {

        const val VALIDATE_NETWORK = "validate_network"

        const val CAM_LAN = "camlan0"
        const val WAN = "wan0"
    }
}
