/*
 * Holds the nested two-factor fields, which Gson maps to snake_case JSON keys.
 */
package com.lornelix.core.model.profile

import com.google.gson.annotations.SerializedName

/**
 * The enabled flag is an Int rather than a Boolean, and every field is nullable with a null
 * default.
 */
data class UpdateJson(
    @SerializedName("is_two_factor_authentication_enabled")
    var twoFactorAuthenticationEnabled: Int? = null,
    @SerializedName("sms_phone")
    var smsPhone: String? = null,
    @SerializedName("country")
    var country: String? = null,
    @SerializedName("email")
    var email: String? = null
)
