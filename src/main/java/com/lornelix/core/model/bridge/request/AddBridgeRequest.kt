/*
 * Gson-mapped request holding a bridge name and a connect ID, whose JSON key is connectID.
 */
package com.lornelix.core.model.bridge.request

import com.google.gson.annotations.SerializedName

data class AddBridgeRequest(@SerializedName("name")
                            var name: String,
                            @SerializedName("connectID")
                            var connectId: String)
