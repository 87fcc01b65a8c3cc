package com.lornelix.core.websocket

import android.os.Parcelable

import com.lornelix.hanwha.android.R

import androidx.annotation.DrawableRes

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * Received counting information. Contains the name of the counting element, in, out values and the direction of counting.
 */
@Parcelize
data class AnnotationCounting(var ananame: String, var inValue: Int, var outValue: Int, var direction: Direction) : Parcelable, Serializable {

    /** Provides the direction of counting data and drawable resources for representing that direction*/
    enum class Direction(val stringRepresentation: String, @DrawableRes val inDrawable: Int, @DrawableRes val outDrawable: Int) {
        /**
         * Each out drawable is the opposite arrow of its in drawable, e.g. UP shows up for in,
         * down for out.
         */
        UP("up", R.drawable.ic_count_up, R.drawable.ic_count_down),
        DOWN("down", R.drawable.ic_count_down, R.drawable.ic_count_up),
        LEFT("left", R.drawable.ic_count_left, R.drawable.ic_count_right),
        RIGHT("right", R.drawable.ic_count_right, R.drawable.ic_count_left);

        companion object {
            /**
             * Matches case-sensitively; a null or unrecognised string yields null instead of
             * throwing.
             */
            fun valueOfStringRepresentation(str: String?): Direction? = Direction.values().firstOrNull {
                it.stringRepresentation == str
            }
        }
    }
}
