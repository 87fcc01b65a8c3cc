/*
 * Camera input and output settings, modelled as plain data holders. Each of the four top-level
 * properties pairs a default with a current value through DV. Configs and states are hash maps
 * keyed by string, and defaults hold lists of IO entries.
 */
package com.lornelix.core.model.bridge

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

data class CameraIO(
    var inputConfig: DV<HashMap<String, Config>, HashMap<String, Config>>,
    var outputConfig: DV<HashMap<String, Config>, HashMap<String, Config>>,
    var outputState: DV<HashMap<String, State>, HashMap<String, State>>,
    var defaults: DV<CameraIODefaults, Any?>
) {

    /**
     * The default and current types may differ. In defaults, current is Any?, so it is not tied to
     * CameraIODefaults.
     */
    data class DV<Default, Current>(
        var default: Default,
        var current: Current
    )

    data class Config(
        var username: String?,
        var polarity: String?,
        var enabled: Boolean?,
        var alert: Boolean?,
        var record: Boolean?,
        var token: String?,
        var icon: String?
    )

    data class State(
        var state: String?
    ) : Serializable

    data class CameraIODefaults(
        var inputs: ArrayList<IO>,
        var outputs: ArrayList<IO>
    )

    data class IO(
        var token: String?,
        var type: String?,
        var name: String?
    )
}
