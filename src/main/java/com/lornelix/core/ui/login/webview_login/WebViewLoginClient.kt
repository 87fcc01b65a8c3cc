package com.lornelix.core.ui.login.webview_login

import com.lornelix.core.api.VMSAccountAPIClient
import com.lornelix.core.model.user.User
import com.lornelix.core.network.ApiClientProvider
import io.reactivex.Single

/**
 * The calls of the web-view login: the session the login page opened is read back with its
 * cookie.
 */
class WebViewLoginClient(apiClient: ApiClientProvider) {

    private val accountClient = VMSAccountAPIClient(apiClient)

    /** The user of the session the login page opened. */
    fun loadUser(): Single<User> = accountClient.getUser()
}
