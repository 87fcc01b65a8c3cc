/*
 * Keeps a user's layout checklist for one screen. setLayouts seeds both a baseline copy and the
 * live list `all`; the selection methods replace that list with edited copies, and derived
 * LiveData report the text-filtered view, the checked count and whether anything differs from the
 * baseline. editLayouts then sends one request per layout and reports loading, success or error
 * through `state`. Pending requests sit in `compositeDisposable` until the view model is cleared.
 */
package com.lornelix.core.ui.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.lornelix.core.model.layout.FullLayout
import com.lornelix.core.network.api.users.VMSUsersApiClient
import com.lornelix.core.ui.user.helpers.combineLatest
import com.lornelix.core.ui.user.model.LayoutItem
import com.lornelix.core.util.AppInjector
import com.lornelix.core.util.State
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class LayoutsViewModel : ViewModel() {

    val compositeDisposable = CompositeDisposable()

    /**
     * Baseline for listChanged, which compares lists by value, so re-checking what was unchecked
     * reads as unchanged again.
     */
    private var original: List<LayoutItem> = emptyList()
    private val all = MutableLiveData<List<LayoutItem>>(emptyList())
    private val filter: MutableLiveData<String> = MutableLiveData("")

    private val _layouts: MutableLiveData<State<List<LayoutItem>>> = MutableLiveData()
    val layout: LiveData<State<List<LayoutItem>>> = _layouts

    private val _state = MutableLiveData<State<Unit>>()
    val state: LiveData<State<Unit>> = _state

    /**
     * A null query keeps every layout. An empty query keeps every named layout, since contains("")
     * is true. Layouts with a null name are always dropped; for example, query " Lob " matches
     * "Main lobby".
     */
    val filtered: LiveData<List<LayoutItem>> = all.combineLatest(filter) { layouts, query ->
        if (query != null) {
            layouts?.filter { layout ->
                layout.name?.trim()?.contains(query.trim(), ignoreCase = true) == true
            }
        } else {
            layouts
        }
    }.map {
        // Turns a null combined result into an empty list so observers never get null.
        it ?: emptyList()
    }

    val selectedNum: LiveData<Int> = all.map { list: List<LayoutItem> ->
        list.count { it.isChecked }
    }

    val listChanged: LiveData<Boolean> = all.map { it != original }

    val allLayouts: List<LayoutItem>?
        get() = all.value

    val layoutsSelected: Array<String>
        get() = selectedIds.toTypedArray()

    private val selectedIds: List<String>
        get() = all.value?.filter { it.isChecked }?.map { it.id } ?: emptyList()

    fun filter(filterString: String) {
        filter.value = filterString
    }

    fun deselectAll() {
        // Only layouts visible under the current filter are unchecked, matched by id; hidden ones
        // keep their state. Returns early if filtered has no value.
        val filteredList = filtered.value ?: return
        all.value = all.value
            ?.map { layout ->
                if (filteredList.any { it.id == layout.id }) layout.copy(isChecked = false) else layout
            }
            ?: emptyList()
    }

    fun selectAll() {
        // Same as deselectAll, but checks the visible layouts.
        val filteredList = filtered.value ?: return
        all.value = all.value
            ?.map { layout ->
                if (filteredList.any { it.id == layout.id }) layout.copy(isChecked = true) else layout
            }
            ?: emptyList()
    }

    fun onItemClick(item: LayoutItem) {
        // Flips the flag stored in `all` for the matching id, not the flag carried by item.
        all.value = all.value
            ?.map { layout ->
                if (layout.id == item.id) layout.copy(isChecked = !layout.isChecked) else layout
            }
            ?: emptyList()
    }

    fun setLayouts(layouts: Array<LayoutItem>) {
        original = layouts.toList()
        all.value = layouts.toList()
    }

    fun editLayouts(userId: String) {
        _state.value = State.loading()
        // Takes a snapshot before the requests start, so later clicks don't change what is sent.
        val ids = layoutsSelected
        val all = allLayouts
        // Selected layouts keep the user, all others remove the user
        val list = all?.map {
            if (ids.contains(it.id)) {
                FullLayout(
                    it.id,
                    null, null, null,
                    null, null,
                    arrayOf(arrayOf("M", userId, "R"))
                )
            } else {
                FullLayout(
                    it.id,
                    null, null, null,
                    null, null,
                    arrayOf(arrayOf("D", userId))
                )
            }
        }
        // Builds one Completable per layout; merge runs them together and fails on the first
        // error, giving a single error state.
        val completables = list?.map { addLayoutForUser(it) }
        compositeDisposable.add(
            Completable
                .merge(completables)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = {
                    _state.value = State.error("Couldn't edit layouts")
                }, onComplete = {
                    _state.value = State.success(Unit)
                })
        )
    }

    private fun addLayoutForUser(layout: FullLayout): Completable {
        // Builds a new client on every call, once per layout.
        val api = VMSUsersApiClient(AppInjector.getAppComponent().vmsClient())
        return api.addLayout(layout)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes in-flight requests, so no state is posted after the view model is cleared.
        compositeDisposable.clear()
    }
}
