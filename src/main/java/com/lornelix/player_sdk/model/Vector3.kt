/*
 * Mutable xyz vector that can be parcelled and serialized, with in-place scaling helpers.
 */
package com.lornelix.player_sdk.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class Vector3(var x: Float = 1f, var y: Float = 1f, var z: Float = 1f) : Parcelable, Serializable {
    fun denormalize(v: Vector3) {
        denormalize(v.x, v.y, v.z)
    }

    fun denormalize(x: Float, y: Float, z: Float) {
        // Scales so that y becomes -1. For example, (2,4,6) uses div -0.25 and gives
        // (-0.5,-1,-1.5). A y of 0 yields infinite or NaN components.
        val div = -1 / y
        this.x = x * div
        this.y = y * div
        this.z = z * div
    }

    internal fun correction(mount: Mount) {
        x = 1f
        y = 1f
        z = 1f
        // Resets to (1,1,1), then flips y for FLOOR and WALL or x for CEILING.
        when (mount) {
            Mount.FLOOR, Mount.WALL -> y = -1f
            Mount.CEILING -> x = -1f
            else -> {}
        }
    }

    fun normalize(px: Float, py: Float, pz: Float) {
        // For example, (3,0,4) has length 5 and becomes (0.6,0,0.8). A zero vector gives NaN.
        val len = kotlin.math.sqrt(py * py + px * px + pz * pz)
        x = px / len
        y = py / len
        z = pz / len
    }
}
