/*
 * Builds the Authorization header pair from the session's access token, read on each call so a
 * newer token is picked up.
 */
package com.lornelix.core.use_case.network

import com.lornelix.core.data_manager.SessionManager

class AuthHeaderProvider @JvmOverloads constructor(
    private val sessionManager: SessionManager = SessionManager
) {

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"
        private const val BEARER_PREFIX = "Bearer"
    }

    fun getAuthHeader() =
        AUTHORIZATION_HEADER to "$BEARER_PREFIX ${sessionManager.accessTokenV3}"
}
