/*
 * Gson maps the authentication reply here; the token defaults to an empty string and the
 * two-factor map may be null.
 */
package com.lornelix.core.model.user

import com.google.gson.annotations.SerializedName

data class AuthenticationResponse(
    @SerializedName("token")
    var authToken: String = "",

    @SerializedName("two_factor_authentication_code")
    var tfas: Map<String, String>?,
)
