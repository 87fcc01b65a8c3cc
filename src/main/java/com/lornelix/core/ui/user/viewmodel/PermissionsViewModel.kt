/*
 * Holds the permission state of one user, selected by userId, as public mutable counters, flags
 * and string lists, and reports server results through LiveData events wrapped in ConsumableEvent
 * and Resource. setAdministratorPermission sends isAccountSuperUser to the users API and posts
 * loading, then success or error, on accountSuperUser. On success it reloads the account, turning
 * each positive numeric field of the returned User into a string key in permissionsFromBackend
 * before posting on updatePermissionsFromBackend. Every request runs on the io scheduler and is
 * delivered on the main thread, and its subscription is held in compositeDisposable until
 * onCleared.
 */
package com.lornelix.core.ui.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.user.User
import com.lornelix.core.ui.user.api.VMSUsersApiClient
import app.reseller.model.Resource
import com.lornelix.core.ui.user.model.PermissionSelected
import com.lornelix.core.util.event.ConsumableEvent
import com.lornelix.core.util.CoreHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

class PermissionsViewModel : ViewModel() {

    /**
     * The integer counters, this one and those from auditLog to locations, are reset to zero by
     * clearData; the Boolean is...Permission flags below are not.
     */
    var viewAndDownloadVideos = 0

    var isAccountAndUsersPermission = false
    var isAuditLogPermission = false
    var isBridgeAndCamerasPermission = false
    var isLayoutsPermission = false
    var isLocationsPermission = false
    var isAccountSuperUserPermission = false
    var isBusinessPortalPermission = false
    var isPluginPermission = false
    var isArchivePermission = false
    var isViewAndDownloadVideosPermission = false
    /**
     * Passed unchanged to setAccountAdministrator, and clearData does not reset it.
     */
    var isAccountSuperUser = 0
    var auditLog = 0
    var archive = 0
    var plugin = 0
    var businessPortal = 0
    var bridgeAndCameras = 0
    var layouts = 0
    var accountAndUsers = 0
    var locations = 0
    /**
     * clear() in onCleared disposes every held subscription but keeps the container usable, so a
     * request added later would still be tracked.
     */
    val compositeDisposable = CompositeDisposable()
    var selectedPermissions: MutableList<PermissionSelected> = ArrayList()
    /**
     * Emptied and rebuilt on each successful account reload; if set to null, every ?. call below
     * is skipped and no keys are kept.
     */
    var permissionsFromBackend: MutableList<String>? = ArrayList()
    /**
     * Starts as null, so clearData's ?.clear() does nothing until a list is assigned here.
     */
    var originalPermissions: MutableList<String>? = null
    /**
     * Every request is wrapped in userId?.let, so with a null id no call is made and no LiveData
     * emits.
     */
    var userId: String? = null

    /**
     * Posts no loading state, only success or error, and success carries null data. Observers are
     * expected to read permissionsFromBackend, which is filled before the event is posted.
     */
    private fun getPermissionsFromBackEnd() {
        userId?.let {
            // Inside onSuccess, it is the returned User and hides the outer userId. The LiveData
            // written here is declared further down; this works because the lambdas run only after
            // construction has finished.
            compositeDisposable.add(VMSUsersApiClient(CoreHolder.getInstance().api).getAccount(it).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(Schedulers.io()).subscribeBy(
                onSuccess = {
                    this.getPermissionsForUserAccount(it)
                    mutableUpdatePermissionsFromBackend.value = ConsumableEvent(Resource.success(null))
                },
                onError = {
                    mutableUpdatePermissionsFromBackend.value = ConsumableEvent(Resource.error(it.message ?: it.toString(), null))

                }
            ))
        }
    }

    private val mutableAccountSuperUser = MutableLiveData<ConsumableEvent<Resource<String>>>()
    val accountSuperUser: LiveData<ConsumableEvent<Resource<String>>> = mutableAccountSuperUser

    /**
     * The API call is treated as a Completable: success is posted first, then
     * getPermissionsFromBackEnd starts. Observers therefore see accountSuperUser succeed before
     * updatePermissionsFromBackend emits.
     */
    fun setAdministratorPermission() {
        userId?.let {
            // Written with .value on the calling thread, so this method must be called from the
            // main thread.
            mutableAccountSuperUser.value = ConsumableEvent(Resource.loading(null))
            compositeDisposable.add(
                VMSUsersApiClient(CoreHolder.getInstance().api).setAccountAdministrator(
                    it, isAccountSuperUser
                ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                    onError = {
                        mutableAccountSuperUser.value = ConsumableEvent(Resource.error(it.message ?: it.toString(), null))
                    },
                    onComplete = {
                        mutableAccountSuperUser.value = ConsumableEvent(Resource.success(null))
                        getPermissionsFromBackEnd()
                    }
                )
            )
        }
    }

    private val mutablePermissions = MutableLiveData<ConsumableEvent<Resource<User>>>()
    val permissions: LiveData<ConsumableEvent<Resource<User>>> = mutablePermissions

    private val mutableUpdatePermissions = MutableLiveData<ConsumableEvent<Resource<Unit>>>()
    val updatePermissions: LiveData<ConsumableEvent<Resource<Unit>>> = mutableUpdatePermissions

    /**
     * Emits only from getPermissionsFromBackEnd, with null data on success and the throwable's
     * message, or its toString when the message is null, on error.
     */
    private val mutableUpdatePermissionsFromBackend = MutableLiveData<ConsumableEvent<Resource<Unit>>>()
    val updatePermissionsFromBackend: LiveData<ConsumableEvent<Resource<Unit>>> = mutableUpdatePermissionsFromBackend

    /**
     * Leaves the Boolean flags, isAccountSuperUser, permissionsFromBackend and userId untouched.
     */
    fun clearData() {

        originalPermissions?.clear()
        auditLog = 0
        archive = 0
        plugin = 0
        businessPortal = 0
        bridgeAndCameras = 0
        layouts = 0
        accountAndUsers = 0
        locations = 0
        viewAndDownloadVideos = 0
    }

    /**
     * Keys are added in this fixed order, and a field counts only when it is non-null and its
     * toInt() is above zero. For example, editCameras 1, ptzLive 0 and liveVideo null, with every
     * other field null, give the list ["is_edit_cameras"].
     */
    private fun getPermissionsForUserAccount(user: User) {

        permissionsFromBackend?.clear()
        if (user.isEditAllAndAdd != null && user.isEditAllAndAdd.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_all_and_add")
        }
        if (user.editCameras != null && user.editCameras.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_cameras")
        }
        if (user.isEditCameraLessBilling != null && user.isEditCameraLessBilling.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_camera_less_billing")
        }
        if (user.editCameraOnOff != null && user.editCameraOnOff.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_camera_on_off")
        }
        if (user.editMotionAreas != null && user.editMotionAreas.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_motion_areas")
        }
        if (user.editPtzStations != null && user.editPtzStations.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_ptz_stations")
        }
        if (user.ptzLive != null && user.ptzLive.toInt() > 0) {
            permissionsFromBackend?.add("is_ptz_live")
        }
        if (user.editMap != null && user.editMap.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_map")
        }
        if (user.editAccount != null && user.editAccount.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_account")
        }
        if (user.editSharing != null && user.editSharing.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_sharing")
        }
        if (user.canEditUsers != null && user.canEditUsers.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_users")
        }
        if (user.exportUser != null && user.exportUser.toInt() > 0) {
            permissionsFromBackend?.add("is_export_users")
        }
        if (user.canEditMasterUsers != null && user.canEditMasterUsers.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_all_users")
        }
        if (user.isEditAdminUsers != null && user.isEditAdminUsers.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_admin_users")
        }
        if (user.exportVideo != null && user.exportVideo.toInt() > 0) {
            permissionsFromBackend?.add("is_export_video")
        }
        if (user.liveVideo != null && user.liveVideo.toInt() > 0) {
            permissionsFromBackend?.add("is_live_video")
        }
        if (user.recordedVideo != null && user.recordedVideo.toInt() > 0) {
            permissionsFromBackend?.add("is_recorded_video")
        }
        if (user.viewPreviewVideo != null && user.viewPreviewVideo.toInt() > 0) {
            permissionsFromBackend?.add("is_view_preview_video")
        }
        if (user.layoutAdmin != null && user.layoutAdmin.toInt() > 0) {
            permissionsFromBackend?.add("is_layout_admin")
        }
        if (user.userCreateLayout != null && user.userCreateLayout.toInt() > 0) {
            permissionsFromBackend?.add("is_user_create_layout")
        }
        // Audit trail and plugin permissions are listed only when the signed-in user is not a master user
        val sessionManager = SessionManager.user
        // The block runs only when a session user exists and its isMaster is exactly 0. A null
        // user, a null isMaster or any other value skips it. The is_view_audit_trail key is read
        // from user.editLocationGroup.
        if (sessionManager != null && sessionManager.isMaster != null && sessionManager.isMaster == 0) {
            if (user.editLocationGroup != null && user.editLocationGroup.toInt() > 0) {
                permissionsFromBackend?.add("is_view_audit_trail")
            }
        }
        if (user.editArchive != null && user.editArchive.toInt() > 0) {
            permissionsFromBackend?.add("is_edit_archive")
        }
        if (user.viewArchive != null && user.viewArchive.toInt() > 0) {
            permissionsFromBackend?.add("is_view_archive")
        }
        // Reads SessionManager.user again and applies the same isMaster == 0 rule to both plugin
        // keys.
        val session_manager = SessionManager.user
        if (session_manager != null && session_manager.isMaster != null && session_manager.isMaster == 0) {
            if (user.editPlugins != null && user.editPlugins.toInt() > 0) {
                permissionsFromBackend?.add("is_edit_plugins")
            }
            if (user.viewPlugins != null && user.viewPlugins.toInt() > 0) {
                permissionsFromBackend?.add("is_view_plugins")
            }
        }

        // The invoice, payment, order and shipment keys are added whatever the session user's
        // isMaster value is.
        if (user.isViewInvoice != null && user.isViewInvoice.toInt() > 0) {
            permissionsFromBackend?.add("is_view_invoice")
        }

        if (user.isPayment != null && user.isPayment.toInt() > 0) {
            permissionsFromBackend?.add("is_payment")
        }
        if (user.isOrder != null && user.isOrder.toInt() > 0) {
            permissionsFromBackend?.add("is_order")
        }
        if (user.isViewShipment != null && user.isViewShipment.toInt() > 0) {
            permissionsFromBackend?.add("is_view_shipment")
        }
    }

    /**
     * Disposing here stops any running request from posting to LiveData after the view model is
     * gone.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
