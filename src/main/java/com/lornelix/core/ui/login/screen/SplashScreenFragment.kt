package com.lornelix.core.ui.login.screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lornelix.core.ui.login.screen.base.BaseLoginFragment
import com.lornelix.hanwha.android.R

/**
 * Shown while the login flow works (auto-login): RootActivity's splash background and logo, with
 * a progress indicator.
 */
class SplashScreenFragment : BaseLoginFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setRootLayout(inflater.inflate(R.layout.fragment_login_splash, container, false))
        return getRootLayout()
    }
}
