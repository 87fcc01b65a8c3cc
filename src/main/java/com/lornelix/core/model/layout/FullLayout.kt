/*
 * Gson-mapped layout record whose companion turns a numeric aspect string into a "16:9" or "4:3"
 * label and turns a label back into a float ratio.
 */
package com.lornelix.core.model.layout

import com.google.gson.annotations.SerializedName

data class FullLayout(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("permissions")
    var permissions: String? = null,
    @SerializedName("configuration")
    var configuration: LayoutConfiguration? = null,
    @SerializedName("json")
    var json: String? = null,
    @SerializedName("types")
    var types: Array<String>? = null,
    @SerializedName("shares")
    var shares: Array<Array<String>>? = null,
) {
    companion object {

        const val ASPECT_RATIO_16_9 = "16:9"
        const val ASPECT_RATIO_4_3 = "4:3"

        /**
         * Ratios are height over width (9/16 = 0.5625). Parsing throws NumberFormatException on
         * non-numeric text. For example, "0.5625" gives 16:9, "0.75" gives 4:3, "1.0" gives an
         * empty string, and null gives 16:9.
         */
        fun getAspectRatio(json: String?): String {
            return if (json != null) {
                val aspect = json.toDouble()
                when {
                    aspect in 0.562..0.563 -> ASPECT_RATIO_16_9
                    aspect in 0.74..0.76 -> ASPECT_RATIO_4_3
                    else -> ""
                }
            } else ASPECT_RATIO_16_9
        }

        /**
         * Any label other than 16:9, including the empty string from getAspectRatio, maps to 0.75.
         */
        fun getFloatAspectRatio(aspectRatio: String): Float {
            return if (aspectRatio == ASPECT_RATIO_16_9) {
                0.5625F
            } else {
                0.75F
            }
        }
    }
}
