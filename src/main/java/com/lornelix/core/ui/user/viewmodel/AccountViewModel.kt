/*
 * Keeps a checklist of account items that the screen can filter by name, toggle one at a time or
 * all visible at once, and then submit. setAccounts stores an unchanged baseline in accountItems
 * and the editable list in original. Each toggle replaces original with a new list, and filtered,
 * selectedNum and listChanged are all derived from it. editAccounts turns the checked ids into one
 * permission entry per account, sends them through updateUser and reports loading, success or
 * error on state. Pending requests are disposed in onCleared.
 */
package com.lornelix.core.ui.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.lornelix.core.model.camera.NewCamera
import com.lornelix.core.network.clients.users.VMSUsersApiClient
import com.lornelix.core.ui.user.helpers.combineLatest
import com.lornelix.core.ui.user.model.AccountItem
import com.lornelix.core.util.EenDependencyInjector
import com.lornelix.core.util.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class AccountViewModel : ViewModel() {

    /**
     * Baseline list that only setAccounts assigns; listChanged compares the current list against
     * it.
     */
    private var accountItems = listOf<AccountItem>()

    /**
     * Recomputed from original on every read, so it reflects the latest toggles; it is an empty
     * array when original holds null.
     */
    val accountSelected
        get() = collectCheckedIds().toTypedArray()

    private fun collectCheckedIds(): List<String> = original
        .value
        ?.filter { it.isChecked }
        ?.map { it.id }
        .orEmpty()

    private val compositeDisposable = CompositeDisposable()

    private val _accounts = MutableLiveData<State<List<AccountItem>>>()
    val accounts: LiveData<State<List<AccountItem>>> = _accounts

    /**
     * Starts as an empty list so the mappers and toggles see a non-null list before setAccounts
     * runs.
     */
    private val original = MutableLiveData<List<AccountItem>>(emptyList())
    val allAccounts
        get() = original.value

    private val filter = MutableLiveData("")

    // Accounts whose name contains the current filter string
    val filtered: LiveData<List<AccountItem>> = Transformations.map(
        combineLatest(
            original,
            filter,
            FilteredAccountsFunction
        ),
        EmptyListMapper()
    )

    val selectedNum = Transformations.map(original, CheckedCountMapper())
    /**
     * AccountItem supports copy, so comparison is by content: checking an item and unchecking it
     * again makes this false again.
     */
    val listChanged = original.map { accountItems != it }

    fun filter(filterString: String) = filter.run { value = filterString }

    /**
     * Only items present in the current filtered view are checked, matched by id; hidden items
     * keep their state, and nothing happens while filtered has no value.
     */
    fun selectAll() {
        filtered.value?.let { accounts ->
            original.value = original.value?.map {
                if (accounts.any { account -> it.id == account.id }) {
                    it.copy(isChecked = true)
                } else {
                    it
                }
            }.orEmpty()
        }
    }

    /**
     * Mirrors selectAll, unchecking only the visible items.
     */
    fun deselectAll() {
        filtered.value?.let { accounts ->
            original.value = original.value?.map {
                if (accounts.any { account -> it.id == account.id }) {
                    it.copy(isChecked = false)
                } else {
                    it
                }
            }.orEmpty()
        }
    }


    private val _state = MutableLiveData<State<Unit>>()
    val state: LiveData<State<Unit>> get() = _state

    /**
     * Matches by id rather than by instance, because every toggle replaces items with copies.
     */
    fun onItemClick(item: AccountItem) {
        original.value = original.value.orEmpty()
            .map {
                if (it.id == item.id) {
                    it.copy(isChecked = !it.isChecked)
                } else {
                    it
                }
            }

    }

    fun editAccounts(accountId: String) {
        _state.value = State.loading()

        accountSelected
        // A checked account gives an "M" entry with its id and DATA_READ, and any other account
        // gives a "D" entry with only its id; for example, a checked and b unchecked give
        // [["M","a","R"],["D","b"]].
        val permissions = allAccounts?.map {
            if (accountSelected.contains(it.id)) {
                arrayOf("M", "${it.id}", DATA_READ)
            } else {
                arrayOf("D", it.id)
            }
        }?.toTypedArray()
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // _state can be set through value; the disposable joins compositeDisposable so onCleared
        // cancels it.
        VMSUsersApiClient(EenDependencyInjector.getInstance().getApiProvider())
            .updateUser(
                NewCamera(
                    accountId,
                    permissions!!
                )
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy( // named arguments for lambda Subscribers
                onError = { _state.value = State.error("Couldn't edit accounts") },
                onComplete = {
                    _state.value = State.success(Unit)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * toList makes separate copies for the baseline and the editable list, so later changes to the
     * passed array reach neither.
     */
    fun setAccounts(accountItem: Array<AccountItem>) {
        accountItems = accountItem.toList()
        original.value = accountItem.toList()
    }

    companion object {
        private const val DATA_READ = "R"
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
