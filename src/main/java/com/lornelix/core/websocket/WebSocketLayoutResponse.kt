/*
 * Carries a layout entry whose id may carry a brace suffix; initValues cuts it off and reads the
 * name from the values JSON.
 */
package com.lornelix.core.websocket

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class WebSocketLayoutResponse(
    @SerializedName("layoutid")
    var id: String,
    val values: String,
    var name: String?
) {
    /**
     * Changes and returns this same instance; for example, id "L1{x}" becomes "L1" and name is
     * parsed from values, while an id without "{" leaves id and name untouched.
     */
    fun initValues(gson: Gson): WebSocketLayoutResponse {
        val endindex = id.indexOf("{")

        if (endindex != -1) {
            id = id.substring(0, endindex)

            try {
                name = gson.fromJson(values, LayoutValues::class.java).name
            } catch (e: Exception) {
                // A parse failure only prints, leaving id already trimmed and name at its earlier
                // value.
                println("Error @ JSON : ${e.localizedMessage}")
            }
        }

        return this
    }
}
