/*
 * Hands the help center screen its session cookies, calling SessionCookies.buildCookies on each
 * getCookies call with nothing cached here.
 */
package com.lornelix.core.ui.help_center

import androidx.lifecycle.ViewModel
import app.session.SessionCookies
import com.lornelix.core.model.Cookie

class HelpCenterViewModel(private val getHelpCenterCookiesUseCase: SessionCookies = SessionCookies()) : ViewModel() {
    fun getCookies(): List<Cookie> = getHelpCenterCookiesUseCase.buildCookies()
}
