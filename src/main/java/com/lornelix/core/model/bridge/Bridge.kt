/*
 * Describes a bridge as a Gson-mapped record with a required id and name and optional settings,
 * tags, camera info and parameters. Equality and hashing are hand-written so that tags compare by
 * content. Both cover only id, name, timezone, settings, tags and the two camera objects. isCMVR
 * classifies a serial number against a fixed list of model codes.
 */
package com.lornelix.core.model.bridge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Bridge(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("timezone")
    var timezone: String? = null,
    @SerializedName("utcOffset")
    var utcOffset: Int? = null,
    @SerializedName("settings")
    var settings: BridgeSettings? = null,
    @SerializedName("guid")
    var guid: String? = null,
    @SerializedName("tags")
    var tags: Array<String>? = null,
    @SerializedName("camera_info")
    var bridgeInformation: BridgeInformation? = null,
    @SerializedName("camera_parameters")
    var bridgeParameters: BridgeParameters? = null,
    @SerializedName("serial_number")
    var serialNumber: String? = null,
) : Serializable {

    /**
     * Computed again on each read from the current serialNumber, so it follows later changes to
     * that var.
     */
    val isCMVR: Boolean
        get() = isCMVR(serialNumber)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class; a null other fails here because its javaClass is
        // null.
        if (javaClass != other?.javaClass) return false

        other as Bridge

        if (id != other.id) return false
        if (name != other.name) return false
        if (timezone != other.timezone) return false
        if (settings != other.settings) return false
        // tags are compared by content; null only equals null
        if (!(tags contentEquals other.tags)) return false
        if (bridgeInformation != other.bridgeInformation) return false
        if (bridgeParameters != other.bridgeParameters) return false

        return true
    }

    companion object {
        /**
         * Model codes are matched as whole strings, so "720" matches but "72" does not.
         */
        private var CMVR_MODELS = listOf("820", "720", "620", "520", "430", "420", "330", "325", "324", "320", "225", "224", "323")

        fun isCMVR(serialNumber: String?): Boolean {
            // Checking for a dash first ensures split yields at least two parts, so index 1
            // exists; "A-" gives an empty part that matches no model.
            if (serialNumber == null || serialNumber.isBlank() || !serialNumber.contains("-")) return false
            // the model is the second dash-separated part of the serial, without its "BR" prefix
            val identifier = serialNumber.split("-")[1].replace("BR", "")
            // Example: "X-BR720-Y" gives "BR720", which becomes "720" after removing "BR"; that
            // code is listed, so the result is true.
            return CMVR_MODELS.contains(identifier)
        }
    }

    /**
     * Mixes the same fields that equals compares, multiplying by 31 at each step, with a null
     * field adding 0, so equal bridges hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + (settings?.hashCode() ?: 0)
        result = 31 * result + (tags?.contentHashCode() ?: 0)
        result = 31 * result + (bridgeInformation?.hashCode() ?: 0)
        result = 31 * result + (bridgeParameters?.hashCode() ?: 0)
        return result
    }
}
