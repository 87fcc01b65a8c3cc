package com.lornelix.core.model.profile

import ji.c_2

/**
 * The enabled flag is an Int rather than a Boolean, and stays null unless set.
 */
data class UpdateJson(
    @c_2("is_two_factor_authentication_enabled")
    var twoFactorAuthenticationEnabled: Int? = null,
    @c_2("sms_phone")
    var smsPhone: String? = null,
    @c_2("country")
    var country: String? = null,
    @c_2("email")
    var email: String? = null
)
