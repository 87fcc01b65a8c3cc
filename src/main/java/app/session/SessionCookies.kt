package app.session

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Cookie
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.util.Locale

/**
 * SessionCookies builds the session cookies from the values held by the [SessionManager].
 */

class SessionCookies(private val sessionManager: SessionManager = SessionManager) {
    /**
     * Constant values used to build the cookies.
     * Cookie domain and path are repeated across the cookies.
     */
    companion object {
        const val COOKIE_DOMAIN = ".videocloud.example"
        const val COOKIE_PATH = "/"
        const val ROOT_URL_COOKIE = "root_url"
        const val AUTH_KEY_COOKIE = "auth_key"
        const val ACCESS_TOKEN_COOKIE = "access_token"
        const val SECURE_FLAG = "Secure"
        const val DATE_TIME_PATTERN = "EEE, dd MMM yyyy HH:mm:ss 'GMT'"
        const val API_URL_FORMAT = "https://%s/api/v3.0"
    }

    private val dateTimeFormatter = DateTimeFormat.forPattern(DATE_TIME_PATTERN).withZoneUTC().withLocale(Locale.US)

    /**
     * createCookie creates the cookies with the name of cookie, cookie value, and expiry time.
     *
     * @param name name of the cookie
     * @param value value of the cookie
     * @param expires time when cookie will expire
     * @return returns a Cookie created with URL, name, domain, path, Secure and expiration date.
     */
    private fun createCookie(name: String, value: String?, expires: String) =
        Cookie(
            "https://$COOKIE_DOMAIN",
            "$name=$value; " +
                    "Domain=$COOKIE_DOMAIN; " +
                    "Path=$COOKIE_PATH; " +
                    "$SECURE_FLAG; " +
                    "Expires=$expires",
        )

    /**
     * buildCookies builds the session cookies.
     *
     * Creates 3 cookies
     * ```
     * [
     *     (ROOT_URL_COOKIE = apiUrl, COOKIE_DOMAIN, COOKIE_PATH)
     *     (AUTH_KEY_COOKIE = accessToken, COOKIE_DOMAIN, COOKIE_PATH)
     *     (ACCESS_TOKEN_COOKIE = accessToken, COOKIE_DOMAIN, COOKIE_PATH)
     * ]
     * ```
     * @return list of cookies
     * @see createCookie
     */
    fun buildCookies(): List<Cookie> {
        // This one token becomes the value of both the auth_key and access_token cookies.
        val accessToken = sessionManager.accessTokenV3
        val apiUrl = String.format(API_URL_FORMAT, sessionManager.hostV3)
        // The expiry string is computed once and shared by all three cookies, so they always carry
        // the same Expires value.
        val expires = dateTimeFormatter.print(DateTime().plusDays(1))

        // The !! throws a NullPointerException if the formatter returned null. Past that point the
        // same non-null value is reused for the other two cookies.
        return listOf(
            createCookie(ROOT_URL_COOKIE, apiUrl, expires!!),
            createCookie(AUTH_KEY_COOKIE, accessToken, expires),
            createCookie(ACCESS_TOKEN_COOKIE, accessToken, expires),
        )
    }
}
