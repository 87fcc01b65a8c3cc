/*
 * Holds a PTZ move request for Gson: a required move type, then optional directions, step size and
 * coordinate values, all null by default.
 */
package com.lornelix.core.model.ptz

import com.google.gson.annotations.SerializedName

data class PtzPayload(
    val moveType: MoveType,
    val direction: List<Direction>? = null,
    val stepSize: StepSize? = null,
    val x: Double? = null,
    val y: Double? = null,
    val z: Double? = null,
    val relativeX: Double? = null,
    val relativeY: Double? = null,
){
    /**
     * SerializedName makes Gson read and write each constant as its lowercase JSON name, such as
     * CenterOn as centerOn.
     */
    enum class MoveType{
        @SerializedName("position") Position,
        @SerializedName("centerOn") CenterOn,
        @SerializedName("direction") Direction
    }
    /**
     * Direction is a list, so a payload can carry several directions at once.
     */
    enum class Direction{
        @SerializedName("up") Up, @SerializedName("down") Down, @SerializedName("left") Left, @SerializedName("right") Right,
        @SerializedName("in") In, @SerializedName("out") Out
    }
    enum class StepSize{
        @SerializedName("small") Small,
        @SerializedName("medium") Medium,
        @SerializedName("large") Large
    }
}
