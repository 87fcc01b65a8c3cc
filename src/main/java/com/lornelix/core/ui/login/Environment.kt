package com.lornelix.core.ui.login

import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * Backend environment the app talks to; the choice is stored in SessionManager.environment.
 *
 * The address of an environment can be pointed elsewhere (for example a server on this machine)
 * with the system property "environment.<name>.url" (e.g. environment.production.url), or
 * "environment.url" for every environment, holding a base URL such as "http://host:port/".
 */
enum class Environment(private val defaultHost: String) {
    PRODUCTION("login.videoplatform.example"),
    STAGE("login.stage.videoplatform.example"),
    TEST("login.test.videoplatform.example");

    /**
     * The address set for this environment with the system properties above, or null.
     */
    val overrideUrl: String?
        get() = (System.getProperty("environment.${name.lowercase()}.url") ?: System.getProperty("environment.url"))
            ?.let { it.trimEnd('/') + "/" }

    /**
     * Base URL with a trailing slash, as Retrofit requires.
     */
    val baseUrl: String
        get() = overrideUrl ?: "${LoginUrls.HTTPS_PREFIX}$defaultHost/"

    /**
     * Host name of [baseUrl] alone, without scheme or port.
     */
    val host: String
        get() = URI(baseUrl).host

    /**
     * AppAuth's settings for the login host: AppAuth's own connections (https only), or, where the
     * address is set with the properties above to a plain-http server on this machine, that one.
     */
    val appAuthConfiguration: AppAuthConfiguration
        get() = AppAuthConfiguration.Builder().setConnectionBuilder { uri ->
            if (overrideUrl != null && uri.scheme == "http") URL(uri.toString()).openConnection() as HttpURLConnection
            else DefaultConnectionBuilder.INSTANCE.openConnection(uri)
        }.build()
}
