/*
 * Gson model of a camera's input and output lists, read from the object under JSON key "d".
 */
package com.lornelix.core.model.camera

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CameraIO(
    @SerializedName("d")
    var default: CameraIODefaults
) : Serializable {
    data class CameraIODefaults(
        var inputs: ArrayList<IO>,
        var outputs: ArrayList<IO>
    ) : Serializable

    /**
     * Each field may be null when its JSON key is absent.
     */
    data class IO(
        var token: String?,
        var type: String?,
        var name: String?
    ) : Serializable
}
