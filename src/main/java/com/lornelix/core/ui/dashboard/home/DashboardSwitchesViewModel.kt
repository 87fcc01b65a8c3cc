/*
 * Turns each value of a search query into a fresh paged list of switches that includes status,
 * exposed as a state flow that starts empty. Adding a switch goes through a separate device client
 * on an IO scheduler, and its subscription is kept in disposables.
 */
package com.lornelix.core.ui.dashboard.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.lornelix.core.api.device.SwitchApi
import com.lornelix.core.api.device.SwitchListApi
import com.lornelix.core.api.device.SwitchRepositoryV3
import com.lornelix.core.model.device.Switch
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.util.CoreHolder
import device.api.DeviceApiClient
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class DashboardSwitchesViewModel(
    api: SwitchApi = ApiClient.retrofit.create(SwitchApi::class.java),
    val repository: SwitchListApi = SwitchRepositoryV3(api),
    val apiV1: DeviceApiClient = DeviceApiClient(CoreHolder.getInstance().networkManager)
): BaseViewModel() {
    private val query = MutableStateFlow("")
    val queryFlow: StateFlow<String> = query

    /**
     * flatMapLatest drops the previous paging flow when the query changes. cachedIn keeps loaded
     * pages in viewModelScope, and Lazily starts only at the first subscriber.
     */
    val switches: StateFlow<PagingData<Switch>> = queryFlow
            .flatMapLatest { repository.getSwitchesPaging(listOf(Switch.Include.STATUS), 20, it) }
            .cachedIn(viewModelScope)
            .stateIn(viewModelScope, SharingStarted.Lazily, PagingData.empty() )

    fun addSwitch(id: String, email: String? = null) {
        viewModelScope.launch {
            // A null email is sent as an empty string, and errors go to an empty handler, so
            // failures are dropped.
            apiV1.addManagedSwitch(switchId = id, email = email ?: "").subscribeOn(Schedulers.io()).subscribe(NoOpAction()) { }.addTo(disposables)
        }
    }

    fun setQuery(query: String) {
        // An equal string does not emit, so repeating the current query does not reload.
        this.query.value = query
    }
}
