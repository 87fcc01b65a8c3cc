package com.lornelix.core.websocket

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import java.io.Serializable

import org.joda.time.DateTime

/**
 * Annotation to show as lights.
 */
@Parcelize
data class AnnotationLights(
    var counting: AnnotationCounting? = null,
    var lineCrossing: DateTime? = null,
    var intrusion: DateTime? = null,
    var loitering: DateTime? = null,
    var tampering: DateTime? = null
) : Parcelable, Serializable
