package com.lornelix.core.common.api

import com.lornelix.core.ui.login.api.AccountApi
import com.lornelix.core.util.CoreHolder

/**
 * The legacy API on the app's current server (CoreHolder's client).
 */
object ApiProvider {
    @JvmStatic
    fun getInstance(): ApiProvider = this

    fun getApi(): AccountApi = AccountApi(CoreHolder.getInstance().networkManager)
}
