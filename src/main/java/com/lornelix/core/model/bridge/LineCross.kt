/*
 * Describes one line rule: an id, a line_type string, a vector and a line given as lists of
 * doubles.
 */
package com.lornelix.core.model.bridge

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LineCross(
    var id: String?,
    @SerializedName("line_type")
    var lineType: String?,
    var vector: String?,
    val line: List<List<Double>>?
) : Parcelable, Serializable {
    /**
     * lineType stays a plain String, so other values are kept but match neither getter in
     * Features.
     */
    enum class LineType(val value: String) {
        COUNTING("counting"), CROSSING("crossing")
    }
}
