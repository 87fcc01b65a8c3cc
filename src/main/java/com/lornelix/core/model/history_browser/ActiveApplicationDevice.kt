/*
 * Wraps a nullable ActiveApplicationValue under Gson key "v"; implements java.io.Serializable.
 */
package com.lornelix.core.model.history_browser

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ActiveApplicationDevice(
    @SerializedName("v")
    var v: ActiveApplicationValue?
) : Serializable
