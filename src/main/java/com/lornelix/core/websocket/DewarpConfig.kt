/*
 * Gson model whose optional "v" map holds string values under string keys.
 */
package com.lornelix.core.websocket

import java.util.HashMap

import com.google.gson.annotations.SerializedName

data class DewarpConfig(
    @SerializedName("v") val v: HashMap<String, String>?
)
