/*
 * Wraps one nullable EenIvi, mapped by Gson to the JSON key "eenivi".
 */
package com.lornelix.core.model.bridge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ActiveApplication constructor(
    @SerializedName("eenivi")
    var eenIvi: EenIvi?
) : Serializable
