package com.lornelix.core.model.user

import ji.c_2

/**
 * tfas has no default, so callers must pass it, even as null.
 */
data class AuthenticationResponse(
    @c_2("token")
    var authToken: String = "",

    @c_2("two_factor_authentication_code")
    var tfas: Map<String, String>?,
)
