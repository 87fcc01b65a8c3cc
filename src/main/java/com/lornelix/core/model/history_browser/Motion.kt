/*
 * Holds an optional array of float arrays, read from the JSON key "b".
 */
package com.lornelix.core.model.history_browser

import com.google.gson.annotations.SerializedName

class Motion(@SerializedName("b") val motion: Array<FloatArray>? = null)
