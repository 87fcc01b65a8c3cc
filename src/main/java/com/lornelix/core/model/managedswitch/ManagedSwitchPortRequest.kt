package com.lornelix.core.model.managedswitch

import ji.c_2

/**
 * switchGuid is the only required field; ports and command may be null.
 */
class ManagedSwitchPortRequest(
    @c_2("switch_guid")
    var switchGuid: String,
    var ports: Array<String>? = null,
    var command: CommandType? = null
) {
    /**
     * value holds the lowercase command text, which differs in case from the constant name.
     */
    enum class CommandType(val value: String){
        ENABLE("enable"),
        DISABLE("disable"),
        REBOOT("reboot")
    }
}
