package com.lornelix.core.model.profile

import ji.c_2

/**
 * A default instance carries type "email" and the enabled flag set to 0, not null.
 */
data class TwoFactorAuthentication(
    @c_2("two_factor_authentication_type")
    var twoFactorAuthenticationType: String? = "email",
    @c_2("update_json")
    var updateJson: UpdateJson = UpdateJson(twoFactorAuthenticationEnabled = 0),
    @c_2("password")
    var password: String? = null
)
