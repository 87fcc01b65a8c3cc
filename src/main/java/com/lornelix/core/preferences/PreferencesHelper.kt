package com.lornelix.core.preferences

import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.user.Credentials

/**
 * The login credentials saved on the device (in the session's encrypted store) for auto-login.
 */
class PreferencesHelper {

    fun getCredentials(): Credentials? = SessionManager.read(CREDENTIALS_KEY, Credentials::class.java)

    fun saveCredentials(credentials: Credentials?) = SessionManager.write(CREDENTIALS_KEY, credentials)

    companion object {
        private const val CREDENTIALS_KEY = "credentials"
    }
}
