/*
 * Loads the account's users together with the signed-in user, publishes the list through LiveData
 * as loading, success or error, and lets the screen narrow it by a search string. getData must
 * succeed before filter does anything, because the zipped response both publishes the list and
 * caches it in fullUserList. All subscriptions go into compositeDisposable so that onCleared stops
 * pending requests.
 */
package com.lornelix.core.ui.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornelix.core.api.vms.users.VMSUsersApiClient
import com.lornelix.core.model.user.User
import com.lornelix.core.ui.user.model.PojoListUsers
import com.lornelix.core.util.AppComponent
import com.lornelix.core.util.State
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class UsersListViewModel : ViewModel() {
    /**
     * These flags are copied from the fetched user in getData and stay 0 until a response arrives;
     * each keeps its old value when its getter returns null.
     */
    var isAdminAccount: Int = 0
    var isAccountSuperUserPermission: Int = 0
    var isEditUsersPermissions: Int = 0
    /**
     * This holds the unfiltered list from the last successful getData, so each search starts from
     * the full list and never narrows an earlier result.
     */
    private var fullUserList: List<PojoListUsers.PojoListUser>? = null

    val compositeDisposable = CompositeDisposable()

    private val _users = MutableLiveData<State<PojoListUsers>>()
    val users: LiveData<State<PojoListUsers>> = _users

    private val _deleteUser = MutableLiveData<State<Unit>>()
    val deleteUser: LiveData<State<Unit>> = _deleteUser


    fun getData() {
        _users.value = State.loading()

        val mContacts = VMSUsersApiClient(AppComponent.component().apiRetrofitInstance()).accountContacts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        val mUser = VMSUsersApiClient(AppComponent.component().apiRetrofitInstance()).getUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        // Waits for both the contact list and the current user before publishing the list
        val combine = Observable.zip(mContacts.toObservable(),
            mUser.toObservable(),
            BiFunction { listUsers: PojoListUsers, user: User ->
                user.isUserAdmin()?.let { isAdminAccount = it.toInt() }
                user.isAccountSuperUser()?.let { isAccountSuperUserPermission = it.toInt() }
                user.getCanEditUsers()?.let { isEditUsersPermissions = it.toInt() }
                // This runs only after both requests succeed; if either one fails, zip sends the
                // error instead and neither the list nor the flags change.
                _users.value = State.success(listUsers)
                fullUserList = listUsers.users
            })

        // On error the view gets State.error with the throwable's message, or an empty string when
        // it has none.
        compositeDisposable.add(combine.subscribeBy(
            onError = { error -> _users.value = State.error(error.message ?: "") },
            onComplete = { }
        ))
    }

    fun filter(filterString: String) {
        val list = fullUserList
        if (list != null) {
            val filterList = list.filter {
                val fullName = "${it.first_name.trim()} ${it.last_name.trim()}${it.email.trim()}"
                fullName.contains(filterString.trim(), true)
            }
            // postValue allows calls from any thread, and the filtered result replaces only the
            // shown list, not fullUserList.
            _users.postValue(State.Success(PojoListUsers(filterList)))
        }
    }


    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
