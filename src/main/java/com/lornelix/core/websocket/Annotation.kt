package com.lornelix.core.websocket

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.io.Serializable

/**
 * Annotation
 *
 * data class for storing an annotation received through websocket
 */

@Parcelize
data class Annotation(
    var timestamp: String,
    var ns: Int,
    var cameraid: String?,
    var mpack: Mpack?
) : Parcelable, Serializable
