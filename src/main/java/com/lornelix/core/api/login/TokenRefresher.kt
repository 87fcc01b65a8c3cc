package com.lornelix.core.api.login

import com.lornelix.core.model.auth.TokenResponseV3

/**
 * Exchanges the stored refresh token for a new access token. Blocking; throws when it fails.
 */
interface TokenRefresher {
    fun refreshToken(): TokenResponseV3
}
