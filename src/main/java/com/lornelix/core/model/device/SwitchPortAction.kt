/*
 * Holds an action string; Action maps ENABLE and DISABLE to lowercase strings.
 */
package com.lornelix.core.model.device

class SwitchPortAction(val action: String) {
    enum class Action(val value: String) {
        ENABLE("enable"),
        DISABLE("disable")
    }
}
