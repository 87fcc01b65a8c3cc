package com.lornelix.core.model.ptz

import ji.c_2

/**
 * Only moveType is required; every other field defaults to null and may be left unset.
 */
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
    enum class MoveType{
        @c_2("position") Position,
        @c_2("centerOn") CenterOn,
        @c_2("direction") Direction
    }
    /**
     * direction is a list of these, so one payload can carry several.
     */
    enum class Direction{
        @c_2("up") Up, @c_2("down") Down, @c_2("left") Left, @c_2("right") Right,
        @c_2("in") In, @c_2("out") Out
    }
    enum class StepSize{
        @c_2("small") Small,
        @c_2("medium") Medium,
        @c_2("large") Large
    }
}
