/*
 * Builds any requested view model by reflection, passing it the one AuthorizationService this
 * factory holds.
 */
package com.lornelix.core.ui.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import net.openid.appauth.AuthorizationService

internal class LoginViewModelFactory(private val authorizationService: AuthorizationService) :
    ViewModelProvider.Factory {
    /**
     * The requested class needs a public constructor taking only an AuthorizationService, or
     * getConstructor throws NoSuchMethodException; extras go unused.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T = modelClass.getConstructor(AuthorizationService::class.java).newInstance(authorizationService) as T
}
