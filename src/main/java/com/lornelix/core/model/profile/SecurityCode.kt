/*
 * Carries a two-factor authentication code, mapped by Gson from JSON.
 */
package com.lornelix.core.model.profile

import com.google.gson.annotations.SerializedName

data class SecurityCode(
    @SerializedName("two_factor_authentication_code")
    var twoFactorAuthenticationCode: String? = null,

    )
