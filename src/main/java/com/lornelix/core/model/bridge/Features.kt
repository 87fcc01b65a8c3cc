/*
 * Holds the four analytics entries read by Gson from fixed JSON keys, and can be parcelled or
 * serialized. The counting and crossing getters pick entries out of linecross by their line_type
 * string.
 */
package com.lornelix.core.model.bridge

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Features(
    @SerializedName("intrusion-1")
    var intrusion: AnalyticData?,
    @SerializedName("linecross-1")
    var linecross: AnalyticData?,
    @SerializedName("loitering-1")
    var loitering: AnalyticData?,
    @SerializedName("tamper-1")
    var tampering: AnalyticData?
) : Parcelable, Serializable {
    /**
     * Searches the values of linecross's lines map and returns the first one, in iteration order,
     * whose lineType is "counting". Returns null if linecross, its lines or a match is absent.
     */
    val counting: LineCross?
        get() = linecross?.lines?.values?.find { it.lineType == LineCross.LineType.COUNTING.value }

    val crossing: LineCross?
        get() = linecross?.lines?.values?.find { it.lineType == LineCross.LineType.CROSSING.value }
}
