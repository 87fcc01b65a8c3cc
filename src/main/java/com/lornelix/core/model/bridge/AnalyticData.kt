/*
 * Holds an Int ns and a nullable map of LineCross values by String key, usable as Parcelable or
 * Serializable.
 */
package com.lornelix.core.model.bridge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class AnalyticData constructor(
    var ns: Int,
    var lines: MutableMap<String, LineCross>?
) : Serializable, Parcelable
