/*
 * Holds a user's permission checkboxes and sends the edited state to the server. Items form a tree
 * by their row value: an item's children are the later items with a greater row, up to its next
 * same-row sibling. filterPermissionsCheckBoxesState rewrites permissionsItemList when an item is
 * toggled, then hands it to _list wrapped in State.Success. updatePermissions turns the list into
 * PermissionSelected entries, may append a superuser entry, and reports loading, success or error
 * through updatePermissions as single-use events.
 */
package com.lornelix.core.ui.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornelix.core.ui.user.api.VMSUsersApiClient
import app.reseller.model.Resource
import com.lornelix.core.ui.user.model.PermissionItem
import com.lornelix.core.ui.user.model.PermissionSelected
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.State
import com.lornelix.core.util.event.ConsumableEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

internal class PermissionsDetailViewModel : ViewModel() {
    var permissions: Array<String>? = null
    var permissionTitle: String? = null
    var userId: String? = null
    /**
     * Only the value 1 is tested, and updatePermissions sets it to 0 when it appends the superuser
     * revoke entry.
     */
    var isSuperUserPermission = 0
    val compositeDisposable = CompositeDisposable()
    /**
     * Only the contents of this list are replaced, never the instance, so holders of the reference
     * see each update.
     */
    var permissionsItemList: MutableList<PermissionItem> = mutableListOf()
    var permissionsItemListOriginal: MutableList<PermissionItem> = mutableListOf()
    var selectedPermissions: MutableList<PermissionSelected> = mutableListOf()

    private val _list = MutableLiveData<State<List<PermissionItem>>>()
    val list: LiveData<State<List<PermissionItem>>> = _list

    private val _updatePermissions = MutableLiveData<ConsumableEvent<Resource<Unit>>>()
    val updatePermissions: LiveData<ConsumableEvent<Resource<Unit>>> = _updatePermissions

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.a()
    }

    /**
     * Expects item to carry its new checked state and to match a list entry by name; if names
     * repeat, the first match is used.
     */
    fun filterPermissionsCheckBoxesState(item: PermissionItem) {
        val itemClickedIndex = permissionsItemList.indexOfFirst { item.name == it.name }
        val filteredCheckBoxes = permissionsItemList.filterIndexed { index, it ->
            index > itemClickedIndex && it.row == item.row
        }
        // This is the first later item on the same row, the clicked item's next sibling, and it
        // bounds the children. Example: with rows [0,1,1,0], clicking index 0 gives the item at
        // index 3.
        val nextElementDifferentRow = filteredCheckBoxes.firstOrNull()

        // Checking marks each child as checked and as a child, while the clicked item becomes
        // unchecked but flagged as a child; with rows [0,1,1,0], indices 1 and 2 become checked
        // children.
        if (item.isChecked) {
            if (nextElementDifferentRow != null) {
                val lastItemOfRow = permissionsItemList.indexOfFirst { nextElementDifferentRow.name == it.name }
                val updatedList = permissionsItemList.mapIndexed { index, it ->
                    // Check if it's a child of the selected parent
                    when {
                        (index > itemClickedIndex && it.row > item.row && index < lastItemOfRow) -> {
                            it.copy(isChecked = true, isChild = true)
                        }
                        (index == itemClickedIndex) -> {
                            it.copy(isChecked = false, isChild = true)
                        }
                        else -> {
                            it
                        }
                    }
                }
                // mapIndexed already built a new list, so clearing here does not disturb the
                // mapping.
                permissionsItemList.clear()
                permissionsItemList.addAll(updatedList)
            }

            // Runs only when no sibling follows, so the children run to the end of the list;
            // exactly one of the two blocks runs.
            nextElementDifferentRow ?: run {
                val updatedList = permissionsItemList.mapIndexed { index, it ->
                    // Check if it's a child of the selected parent
                    when {
                        (index > itemClickedIndex && it.row > item.row) -> {
                            it.copy(isChecked = true, isChild = true)
                        }

                        (index == itemClickedIndex) -> {
                            it.copy(isChecked = false, isChild = true)
                        }

                        else -> {
                            it
                        }
                    }
                }
                permissionsItemList.clear()
                permissionsItemList.addAll(updatedList)
            }
        } else {
            // Unchecking clears both flags on the clicked item and its children, over the same
            // index ranges as the checked case.
            if (nextElementDifferentRow != null) {
                val lastItemOfRow = permissionsItemList.indexOfFirst { nextElementDifferentRow.name == it.name }
                val updatedList = permissionsItemList.mapIndexed { index, it ->
                    // Check if it's a child of the selected parent
                    when {
                        index > itemClickedIndex && it.row > item.row && index < lastItemOfRow -> {
                            it.copy(isChecked = false, isChild = false)
                        }
                        index == itemClickedIndex -> {
                            it.copy(isChecked = false, isChild = false)
                        }
                        else -> it
                    }
                }
                permissionsItemList.clear()
                permissionsItemList.addAll(updatedList)
            }

            nextElementDifferentRow ?: run {
                val updatedList = permissionsItemList.mapIndexed { index, it ->
                    // Check if it's a child of the selected parent
                    when {
                        (index > itemClickedIndex && it.row > item.row) -> {
                            it.copy(isChecked = false, isChild = false)
                        }

                        (index == itemClickedIndex) -> {
                            it.copy(isChecked = false, isChild = false)
                        }

                        else -> {
                            it
                        }
                    }
                }
                permissionsItemList.clear()
                permissionsItemList.addAll(updatedList)
            }
        }
        _list.b(State.Success(permissionsItemList))
    }

    fun updatePermissions() {
        val userId = userId ?: return
        // The loading event comes after the userId check, so a missing id produces no event at
        // all.
        _updatePermissions.a(ConsumableEvent(Resource.loading(null)))

        selectedPermissions.clear()
        // Adds one entry per item, in list order and including unchecked items, so the payload
        // describes every permission.
        permissionsItemList.forEach { checkBoxItem ->
            val permissionSelectedItem = PermissionSelected(
                name = checkBoxItem.fieldName,
                enabled = checkBoxItem.isChecked,
                is_child = checkBoxItem.isChild,
            )
            selectedPermissions.add(permissionSelectedItem)
        }

        // Any unchecked permission revokes the superuser flag
        if (isSuperUserPermission == 1) {
            // A parent checked through filterPermissionsCheckBoxesState is stored with isChecked
            // false, so it counts as unchecked here as well.
            val leftOverPermissions = permissionsItemList.filter { !it.isChecked }.count() > 0

            if (leftOverPermissions) {
                // The flag is reset before the request is sent, so a repeated call does not append
                // the revoke entry again.
                isSuperUserPermission = 0
                val superUserItem = PermissionSelected(
                    name = "is_account_superuser",
                    enabled = false,
                    is_child = false,
                )
                selectedPermissions.add(superUserItem)
            }
        }

        // toList sends a copy, so clearing selectedPermissions on a later call cannot change a
        // payload already in flight. subscribeOn runs the request on the io scheduler wherever it
        // sits in the chain, results arrive on the main thread, and an error with no message falls
        // back to its toString.
        compositeDisposable.b(
            VMSUsersApiClient(CoreHolder.getInstance().getApiConfig())
                .updateUserPermissions(
                    userUUID = userId,
                    payload = selectedPermissions.toList(),
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { t ->
                        _updatePermissions.a(ConsumableEvent(Resource.error(t.message ?: t.toString(), null)))
                    },
                    onComplete = {
                        _updatePermissions.a(ConsumableEvent(Resource.success(null)))
                    },
                ),
        )
    }
}
