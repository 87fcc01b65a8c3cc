/*
 * Keeps the session's cookies in SessionManager and builds the Cookie header text from them.
 * Responses merge their Set-Cookie and Set-Cookie2 headers into the stored map by name.
 * updateCookies replaces the whole map with two cookies sharing one value. Each write stores a new
 * Cookies object instead of changing the old one.
 */
package com.lornelix.core.model

import com.lornelix.core.data_manager.SessionManager
import retrofit2.Response

data class Cookies(val authKey: String? = null, val cookiesMap: Map<String, Cookie>? = null) {
    companion object {
        /**
         * Joins stored cookies as name=value with ';' and no space, and gives empty text when
         * nothing is stored.
         */
        fun getSimplifiedCookiesString(): String {
            return SessionManager.cookies?.cookiesMap?.values?.map {
                it.toString()
            }?.joinToString(";") ?: ""
        }

        fun saveCookiesFromNetworkResponse(response: Response<*>) {
            val cookiesMap: MutableMap<String, Cookie> =
                SessionManager.cookies?.cookiesMap?.toMutableMap() ?: mutableMapOf()
            var updatedCookiesAuthKey = SessionManager.cookies?.authKey ?: ""

            (response.headers().values("Set-Cookie") + response.headers().values("Set-Cookie2")).map {
                Cookie.parse(it)
            }.forEach {
                // A cookie with the same name replaces the stored one, so values from the response
                // override earlier ones.
                cookiesMap[it.name] = it
                // The last auth_key cookie read wins. Without one, the stored authKey is kept.
                if (it.name == "auth_key") updatedCookiesAuthKey = it.value
            }

            SessionManager.cookies = Cookies(updatedCookiesAuthKey, cookiesMap)
        }

        fun updateCookies(cookie: String, isFullHeader: Boolean = false) {
            // Takes the text between the first '=' and the next ';'. For example,
            // "auth_key=abc; path=/" gives "abc".
            val value = if (isFullHeader) cookie.substringAfter("=").substringBefore(";") else cookie
            val auth_key = "auth_key"
            val videobankSessionId = "videobank_sessionid"
            val cookie1 = Cookie(auth_key, value)
            val cookie2 = Cookie(videobankSessionId, value)
            // Any earlier cookies are dropped, and the same value also becomes the authKey.
            val cookiesMap = mutableMapOf(
                auth_key to cookie1,
                videobankSessionId to cookie2
            )

            SessionManager.cookies = Cookies(value, cookiesMap)
        }
    }
}
