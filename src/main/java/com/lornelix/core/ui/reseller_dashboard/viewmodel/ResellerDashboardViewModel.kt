/*
 * Loads the reseller's accounts from the network, lets the screen filter them by name, and
 * switches the session to a chosen account. loadAccounts fills both the exposed accounts LiveData
 * and the private accountList, which filterAccounts then narrows without a new request.
 * switchAccount runs the use case in a coroutine and reports progress through one-shot switchState
 * events. Failures in both flows are posted to accounts as error resources.
 */
package com.lornelix.core.ui.reseller_dashboard.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.reseller.model.AccountList
import app.reseller.model.AccountList.Account
import app.reseller.model.Resource
import com.lornelix.core.util.event.ConsumableEvent
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.ui.reseller_dashboard.remote.ResellerDashboardApiClient
import com.lornelix.core.use_case.api.auth.SwitchAccountUseCase
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.UiState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResellerDashboardViewModel(
    private val switchAccountUseCase: SwitchAccountUseCase = SwitchAccountUseCase(),
    private val sessionManager: SessionManager = SessionManager
) : BaseViewModel() {

    /**
     * A null value means no load has started yet, which is what loadAccounts checks before
     * fetching.
     */
    private val _accounts = MutableLiveData<Resource<List<Account>?>>()
    val accounts: LiveData<Resource<List<Account>?>> = _accounts

    // Whether the signed-in user is a master user, captured when switching accounts
    var master = false
        private set

    private val _switchState = MutableLiveData<ConsumableEvent<Resource<Unit?>>>()
    val switchState: LiveData<ConsumableEvent<Resource<Unit?>>> = _switchState

    private val _events = MutableLiveData<UiState<AccountList>>()
    val events: LiveData<UiState<AccountList>> = _events

    /**
     * Holds the full sorted list from the last successful load, so each filter starts from every
     * account rather than from the previous filter's result.
     */
    private var accountList: List<Account>? = null

    fun filterAccounts(filterString: String) {


        // Matching trims both sides and ignores case, so " lab " matches "Lab Co"; before a
        // successful load this does nothing.
        accountList?.filter { account ->
            account.accountName.trim().contains(filterString.trim(), true)
        }?.let {
            _accounts.value = Resource.success(it)
        }
    }

    fun loadAccounts() {
        // Any earlier value, including loading or error, stops a second fetch, so after an error
        // further calls do nothing.
        if (_accounts.value != null) return
        _accounts.postValue(Resource.loading(null))
        disposables.add(
            ResellerDashboardApiClient(CoreHolder.getInstance().networkManager)
                .getAccountsList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { e: Throwable ->
                    _accounts.postValue(Resource.error(e.message ?: "", null))
                }, onSuccess = { response: AccountList ->
                    accounts@ run {
                        // Removing current Account
                        var accounts = response.accounts.filter {
                            // Drops the account already active, and throws if no user is in the
                            // session.
                            sessionManager.user!!.activeAccountId != it.accountId


                        }
                        // Sorting accounts
                        accounts = accounts.sortedWith { o1, o2 ->
                            compareValues(o1.accountName, o2.accountName)
                        }
                        accountList = accounts
                        _accounts.postValue(Resource.success(accounts))
                    }
                })
        )
    }

    fun switchAccount(accountId: String): Job =
        viewModelScope.launch {
            _switchState.postValue(ConsumableEvent(Resource.loading(null)))
            // isMaster is numeric; any positive value counts as master, and no user means false.
            master = (SessionManager.user?.isMaster ?: 0) > 0


            // Idle ends with a success event; other non-failure outcomes post nothing, leaving
            // switchState at loading.
            when (val outcome = switchAccountUseCase(accountId)) {
                is Outcome.Idle -> {
                    _switchState.postValue(ConsumableEvent(Resource.success(null)))
                }
                is Outcome.Failure -> {
                    _accounts.postValue(Resource.error(outcome.error?.message ?: "", null))
                }
                else -> Unit
            }
        }
}
