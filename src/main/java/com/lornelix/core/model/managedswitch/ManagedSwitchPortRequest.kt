/*
 * Pairs a required switch guid, serialized as switch_guid, with an optional port list and command.
 */
package com.lornelix.core.model.managedswitch

import com.google.gson.annotations.SerializedName

class ManagedSwitchPortRequest(
    @SerializedName("switch_guid")
    var switchGuid: String,
    var ports: Array<String>? = null,
    var command: CommandType? = null
) {
    /**
     * value holds each command's lowercase string.
     */
    enum class CommandType(val value: String){
        ENABLE("enable"),
        DISABLE("disable"),
        REBOOT("reboot")
    }
}
