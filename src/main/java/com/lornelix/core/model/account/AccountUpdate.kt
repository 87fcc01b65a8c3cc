/*
 * Carries an account id and its responder_active value, which Gson serializes under those JSON
 * keys.
 */
package com.lornelix.core.model.account

import com.google.gson.annotations.SerializedName

data class AccountUpdate(
    @SerializedName("id")
    val id: String,

    @SerializedName("responder_active")
    val responderActive: Boolean
)
