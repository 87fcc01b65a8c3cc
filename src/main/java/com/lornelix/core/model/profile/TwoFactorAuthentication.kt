/*
 * Describes the two-factor settings payload that Gson serializes, with an UpdateJson nested under
 * update_json.
 */
package com.lornelix.core.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Unless set, the type is "email", the nested enabled flag is 0 and the password is null.
 */
data class TwoFactorAuthentication(
    @SerializedName("two_factor_authentication_type")
    var twoFactorAuthenticationType: String? = "email",
    @SerializedName("update_json")
    var updateJson: UpdateJson = UpdateJson(twoFactorAuthenticationEnabled = 0),
    @SerializedName("password")
    var password: String? = null
)
