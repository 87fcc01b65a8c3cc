/*
 * Loads the signed-in account's resource counts on a background dispatcher and stores them in
 * SessionManager, which MainActivity.refreshResourceCounts triggers. All dependencies have
 * production defaults, so tests can pass their own API, repository, session and dispatcher.
 */
package com.lornelix.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.api.accounts.AccountApi
import com.lornelix.core.api.accounts.AccountApiWithIncludes
import com.lornelix.core.api.accounts.AccountsRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.accounts.ResourceCounts
import com.lornelix.core.network.v3.ApiClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityViewModel(
    accountsAPI: AccountApi = ApiClient.retrofit.create(AccountApi::class.java),
    private val accountsRepository: AccountApiWithIncludes = AccountsRepositoryV3(accountsAPI),
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel(){

    /**
     * Returns the launched Job; nothing is fetched when logged out, and a response without
     * resourceCounts leaves the stored value untouched.
     */
    fun fetchAccountResourceCounts() = viewModelScope.launch(dispatcher) {
        if (!sessionManager.isLoggedIn) return@launch

        // Any exception from the request is caught and dropped, so a failed refresh keeps whatever
        // counts were stored before.
        try {
            val resourceCounts = accountsRepository.getSelfAccount().resourceCounts ?: return@launch

            // If counts are already stored, copy keeps their remaining fields and replaces these
            // five; otherwise a new object is built. In both branches the first two arguments are
            // positional, so cameras and deviceTags depend on parameter order.
            sessionManager.resourceCounts = sessionManager.resourceCounts?.copy(
                resourceCounts.cameras,
                resourceCounts.deviceTags,
                responderCameraProxies = resourceCounts.responderCameraProxies,
                layouts = resourceCounts.layouts,
                users = resourceCounts.users
            ) ?: ResourceCounts(
                resourceCounts.cameras,
                resourceCounts.deviceTags,
                responderCameraProxies = resourceCounts.responderCameraProxies,
                layouts = resourceCounts.layouts,
                users = resourceCounts.users
            )

        } catch (ex: Exception) {
        }
    }
}
