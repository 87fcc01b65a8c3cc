/*
 * Reads the httpsBaseUrl entry from a token response's additional parameters, parses that JSON
 * into an HttpsBaseUrl and returns its hostname.
 */
package com.lornelix.core.use_case.core

import com.lornelix.core.model.auth.HttpsBaseUrl
import com.google.gson.Gson
import net.openid.appauth.TokenResponse

class AuthStateHostnameExtractor(private val gson: Gson = Gson())
{
    fun extractHostname(authState: TokenResponse?): String? {
        return authState
            ?.additionalParameters
            ?.let { it["httpsBaseUrl"] }
            ?.let { try {
                // A parse failure gives null instead of throwing, just as a null response or a
                // missing entry does.
                gson.fromJson(it, HttpsBaseUrl::class.java)
            } catch (e: Exception) { null } }
            ?.hostname
    }
}
