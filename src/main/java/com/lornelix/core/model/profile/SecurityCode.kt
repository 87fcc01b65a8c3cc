package com.lornelix.core.model.profile

import ji.c_2

/**
 * The null default allows construction with no arguments.
 */
data class SecurityCode(
    @c_2("two_factor_authentication_code")
    var twoFactorAuthenticationCode: String? = null,

    )
