/*
 * Holds the state of a user access editing screen and sends access updates through the users API
 * client. The screen fills the public fields first, then calls setUserAccess or setNotifyAccess.
 * Each of these posts loading and then success or error to its own LiveData. The check methods
 * compare the current selection with the stored original type and list, and publish the result on
 * accessChanged. One CompositeDisposable holds all subscriptions and is cleared with the view
 * model.
 */
package com.lornelix.core.ui.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornelix.core.api.clients.users.VMSUsersApiClient
import com.lornelix.core.ui.user.model.AccessItem
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.State
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class AccessViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    var accountWorkDays: String? = null
    var checkedWorkDay: String? = null
    /**
     * setAccountWorkingHoursFields reads index 0 as the begin time and index 1 as the end time.
     */
    var accountWorkHours: Array<String>? = null
    var workHoursBegging: String? = null
    var workHoursEnd: String? = null
    var userSelectedAccess: String? = null
    var userAccessList = mutableListOf<AccessItem>()
    /**
     * Compared with userAccessList by list equality, meaning same size and element-wise equals, in
     * checkAccessDateChanged.
     */
    var userAccessListOriginal = mutableListOf<AccessItem>()
    private var originalAccessType = ""

    private val _userAccess = MutableLiveData<State<Unit>>()
    val userAccess: LiveData<State<Unit>> = _userAccess

    private val _notifyAccess = MutableLiveData<State<Unit>>()
    val notifyAccess: LiveData<State<Unit>> = _notifyAccess

    private val _accessChanged = MutableLiveData<Boolean>()
    val accessChanged: LiveData<Boolean> = _accessChanged

    override fun onCleared() {
        super.onCleared()
        // Disposes pending requests so their callbacks no longer set LiveData values once the view
        // model is gone.
        compositeDisposable.clear()
    }

    fun setNotifyAccess(userId: String) {
        _notifyAccess.value = State.loading()

        val apiCall = VMSUsersApiClient(
            CoreHolder.getInstance().getApiConfiguration()
        ).updateNotifyAccess(
            userId,
            userSelectedAccess,
            userAccessList,
            accountWorkHours,
            accountWorkDays
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        // The request runs on the io scheduler, and observeOn delivers results on the main thread,
        // which assigning LiveData.value requires.
        compositeDisposable.add(
            apiCall.subscribeBy(
                onError = {
                    _notifyAccess.value = State.error("Sorry, couldn't change notify access")
                },
                onComplete = {
                    _notifyAccess.value = State.success(Unit)
                }
            )
        )
    }

    fun setUserAccess(userId: String) {
        _userAccess.value = State.loading()

        val apiCall = VMSUsersApiClient(
            CoreHolder.getInstance().getApiConfiguration()
        ).updateUserAccess(
            userId,
            userSelectedAccess,
            userAccessList,
            accountWorkHours,
            accountWorkDays
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        compositeDisposable.add(
            apiCall.subscribeBy(
                onError = {
                    _userAccess.value = State.error("Sorry, couldn't change user access")
                },
                onComplete = {
                    _userAccess.value = State.success(Unit)
                }
            )
        )
    }

    fun setAccountWorkingHoursFields() {
        if (accountWorkHours != null && accountWorkHours!!.size > 1)
        {
            // Inserts a colon after the second character, so "0930" becomes "09:30"; each entry
            // needs at least two characters.
            workHoursBegging = StringBuilder(accountWorkHours!![0]).insert(2, ":").toString()
            workHoursEnd = StringBuilder(accountWorkHours!![1]).insert(2, ":").toString()
        }
    }

    fun checkAccessDateChanged(){
        if(userAccessListOriginal == userAccessList){
            _accessChanged.value = false
        } else {
            _accessChanged.value = true
        }
    }

    fun setOriginalAccessType(accessType: String){
        originalAccessType = accessType
    }

    /**
     * A different type always counts as a change. With the same type, only the custom type goes on
     * to compare the access lists; any other unchanged type reports no change.
     */
    fun checkAccessTypeChanged(accessType: String, custom: String){
        if(originalAccessType == accessType){
            if(originalAccessType == custom){
                checkAccessDateChanged()
            } else {
                _accessChanged.value = false
            }
        } else {
            _accessChanged.value = true
        }
    }

    fun checkSelectedWorkingDaysForUserAccount() {
        // Counts the '1' characters, so "1111100" has five and gives "Mon - Fri"; other counts, or
        // a null accountWorkDays, give an empty label.
        checkedWorkDay = when (accountWorkDays?.filter { it == '1' }?.length) {
            5 -> "Mon - Fri"
            6 -> "Mon - Sat"
            7 -> "Mon - Sun"
            else -> ""
        }
    }
}
