/*
 * Loads the API client's base URL in a JavaScript-enabled web view and reads the cookies each time
 * a page finishes loading. Once an auth_key cookie appears, it is copied into the app's cookie
 * store and the view model is asked for the user. When the user arrives, it is written into
 * SessionManager and the session is marked logged in. afterLogin then routes on with the
 * activity's intent data.
 */
package com.lornelix.core.ui.login.webview_login

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.lornelix.core.app.CoreApp
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.Cookies
import com.lornelix.hanwha.android.R

/**
 * The brand's login page in a web view. Once the page has opened a session (its auth_key
 * cookie is set), the session's user is loaded and the app routes on from there.
 */
class WebViewLoginFragment : Fragment() {

    private val viewModel: WebViewLoginViewModel by viewModels()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_webview_login, container, false)
        // The client is set up before the page is loaded, because any finished page may call
        // fetchUser.
        viewModel.initClient()
        viewModel.user.observe(viewLifecycleOwner) { user ->
            SessionManager.user = user
            SessionManager.isLoggedIn = true
            viewModel.afterLogin(requireContext(), activity?.intent?.data)
        }
        view.findViewById<WebView>(R.id.webview_login).apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    onPageLoaded(url)
                }
            }
            loadUrl(CoreApp.instance().apiClient().baseUrl)
        }
        return view
    }

    private fun onPageLoaded(url: String) {
        // CookieManager returns all cookies for the URL as one "name=value; name=value" string,
        // and the auth_key pair is picked out whole. A page without that cookie stops here, and
        // browsing goes on.
        val authKey = CookieManager.getInstance().getCookie(url)
            ?.split(";")
            ?.map { it.trim() }
            ?.firstOrNull { it.startsWith("$AUTH_KEY_COOKIE=") }
            ?: return
        // The pair still carries its name, which is why isFullHeader is true.
        Cookies.updateCookies(authKey, isFullHeader = true)
        // Runs after every finished page that has the cookie, so a chain of redirects may fetch
        // the user more than once.
        viewModel.fetchUser()
    }

    private companion object {
        const val AUTH_KEY_COOKIE = "auth_key"
    }
}
