package com.lornelix.core.websocket

import android.os.Parcelable

import hp.d_2

import java.io.Serializable

/**
 * Annotation
 *
 * data class for storing an annotation received through websocket
 */

@d_2
data class Annotation(
    var timestamp: String,
    var ns: Int,
    var cameraid: String?,
    var mpack: Mpack?
) : Parcelable, Serializable
