/*
 * Holds the values needed to revoke a session in a parcelable form that can be passed as a
 * navigation argument. The secondary constructor reads them from SessionManager and Cookies at
 * construction time. Because this is a plain class, equals and hashCode are written by hand to
 * give value equality over all four fields.
 */
package com.lornelix.core.ui.login.view

import android.os.Parcelable
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Cookies
import kotlinx.parcelize.Parcelize

/**
 * A class that holds the session data used to revoke a session.
 *
 * Attributes:
 * [sessionId]      [SessionManager.fcmToken]
 * [userId]         [SessionManager.accessTokenV3]
 * [clientId]       [SessionManager.refreshTokenV3]
 * [cookie]         Simplified cookies string.
 */
@Parcelize
class RevokeSessionArgs(
    val sessionId: String?,
    val userId: String?,
    val clientId: String?,
    val cookie: String
) : Parcelable {

    /**
     * The four values are captured once when the object is built, so later changes in
     * SessionManager do not reach an existing instance.
     */
    constructor(sessionManager: SessionManager) :
            this(
                sessionId = sessionManager.fcmToken,
                userId = sessionManager.accessTokenV3,
                clientId = sessionManager.refreshTokenV3,
                cookie = Cookies.getSimplifiedCookiesString()
            )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument or any other runtime class is never equal.
        if (javaClass != other?.javaClass) return false

        other as RevokeSessionArgs

        if (sessionId != other.sessionId) return false
        if (userId != other.userId) return false
        if (clientId != other.clientId) return false
        if (cookie != other.cookie) return false

        return true
    }

    /**
     * Null fields contribute 0, and the hash is combined with 31 in the same field order that
     * equals uses. For example, with all three nullable fields null, the result is 31*0 +
     * cookie.hashCode(), which is just the cookie's hash.
     */
    override fun hashCode(): Int {
        var result = sessionId?.hashCode() ?: 0
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (clientId?.hashCode() ?: 0)
        result = 31 * result + cookie.hashCode()
        return result
    }

}
