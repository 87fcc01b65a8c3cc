/*
 * Holds the shared state of the profile screens: the legacy profile, fetched and saved through the
 * Retrofit ProfileApi; the legacy account, from VMSAccountAPIClient; and the role settings, from
 * the v3 GetAccountUseCase. refresh() must run first, because updateProfile does nothing until a
 * profile is loaded. Results reach fragments as LiveData (profile, status, account, one-shot toast
 * and responder events) and as StateFlow (roles, brand). Profile saves are optimistic: the new
 * value shows at once, then the server's reply replaces it or a failure rolls it back.
 */
package com.lornelix.core.ui.profile.view.home

import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.api.VMSAccountAPIClient
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.profile.AppearanceMode
import com.lornelix.core.model.profile.Brand
import com.lornelix.core.model.profile.Profile
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.BaseViewModel
import com.lornelix.core.ui.login.view.RevokeSessionArgs
import com.lornelix.core.use_case.api.accounts.GetAccountUseCase
import com.lornelix.core.use_case.api.accounts.UpdateRolesConfigUseCase
import com.lornelix.core.use_case.profile.UpdateAppearanceModeUseCase
import com.lornelix.core.use_case.users.LogOutUseCase
import com.lornelix.core.util.Outcome
import com.lornelix.core.util.UseCaseResult
import com.lornelix.core.util.event.ConsumableEvent
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * The profile of the signed-in user (legacy /g/user), its account and the app settings kept in
 * the session, shared by the destinations of profile_nav_graph.
 */
class ProfileViewModel(
    private val sessionManager: SessionManager = SessionManager,
    private val api: ProfileApi = CoreHolder.getInstance().networkManager
        .getOrCreateRetrofit(com.lornelix.core.network.OkHttpClientHolder.clientBuilder.build())
        .create(ProfileApi::class.java),
    private val accountClient: VMSAccountAPIClient = VMSAccountAPIClient(CoreHolder.getInstance().networkManager),
    private val getAccount: GetAccountUseCase = GetAccountUseCase(ApiClient.retrofit),
    private val updateRolesConfig: UpdateRolesConfigUseCase = UpdateRolesConfigUseCase(),
    private val updateAppearanceMode: UpdateAppearanceModeUseCase = UpdateAppearanceModeUseCase(),
    private val logOut: LogOutUseCase = LogOutUseCase(),
) : BaseViewModel() {

    /** The legacy profile calls. */
    interface ProfileApi {
        @GET("/g/user")
        fun getProfile(): Call<Profile>

        @POST("/g/user")
        fun updateProfile(@Body profile: Profile): Call<Profile>
    }

    enum class Status { LOADING, DONE, ERROR }

    /**
     * Flags for the roles and account rows. The all-false default stands until refresh() gets a v3
     * account.
     */
    data class RolesState(
        val rolesVisible: Boolean = false,
        val rolesChecked: Boolean = false,
        val accountSettingsVisible: Boolean = false,
        val sharingHidden: Boolean = false,
    )

    private val mutableProfile = MutableLiveData<Profile>()
    /**
     * It is exposed as mutable, so other screens may write it directly, as the two-factor screen
     * does after a change. Such writes never reach the server.
     */
    val profile: MutableLiveData<Profile> = mutableProfile

    private val mutableToast = MutableLiveData<ConsumableEvent<Int>>()
    val toast: LiveData<ConsumableEvent<Int>> = mutableToast

    private val mutableStatus = MutableLiveData<Status>()
    val status: LiveData<Status> = mutableStatus

    private val mutableResponderEvent = MutableLiveData<ConsumableEvent<Boolean>>()
    val responderEvent: LiveData<ConsumableEvent<Boolean>> = mutableResponderEvent

    private val mutableAccountResponse = MutableLiveData<AccountResponse?>()
    val accountResponse: LiveData<AccountResponse?> = mutableAccountResponse

    private val mutableRolesState = MutableStateFlow(RolesState())
    val rolesState: StateFlow<RolesState> = mutableRolesState

    private val mutableBrandState = MutableStateFlow<Brand?>(null)
    val brandState: StateFlow<Brand?> = mutableBrandState
    val brand: Brand? get() = brandState.value

    var supportPhone: String? = null
    var supportEmail: String? = null

    /** Loads the profile, the legacy account and the v3 account (role settings). */
    fun refresh() {
        mutableStatus.value = Status.LOADING
        viewModelScope.launch {
            // Both calls block, so they run on the IO dispatcher. runCatching turns a thrown
            // network error into the failure branch below instead of crashing the coroutine.
            val loaded = withContext(Dispatchers.IO) {
                runCatching {
                    // A non-2xx reply gives a null body without throwing, so the previous profile
                    // stays and the status still becomes DONE.
                    val profile = api.getProfile().execute().body()
                    val accountId = sessionManager.user?.activeAccountId
                    // With no active account id, the legacy account is skipped and published as
                    // null.
                    val account = accountId?.let { accountClient.getAccount(it).blockingGet() }
                    profile to account
                }
            }
            loaded.onSuccess { (profile, account) ->
                profile?.let { mutableProfile.value = it }
                mutableAccountResponse.value = account
                // The brand's support contacts are those of the account.
                mutableBrandState.value = Brand(account?.contactEmail, account?.contactPhone)
                mutableStatus.value = Status.DONE
            }.onFailure {
                mutableStatus.value = Status.ERROR
                mutableToast.value = ConsumableEvent(R.string.SomethingWentWrong)
            }
            // The role step runs after either outcome above, so a failed profile load still
            // updates the roles. An error from getAccount leaves the previous RolesState in place.
            val isAdmin = sessionManager.user?.isAccountSuperUser == 1
            when (val account = getAccount()) {
                is UseCaseResult.Success -> mutableRolesState.value = RolesState(
                    rolesVisible = isAdmin,
                    rolesChecked = account.data.roleSettings?.enabled == true,
                    accountSettingsVisible = isAdmin,
                    sharingHidden = sessionManager.user?.editSharing != 1,
                )
                is UseCaseResult.Error -> Unit
            }
        }
    }

    /** Applies [update] to the loaded profile and saves it. */
    fun updateProfile(update: (Profile) -> Profile) {
        // Nothing is saved before refresh() has loaded a profile.
        val current = profile.value ?: return
        // The update gets a shallow copy, so fields it replaces do not touch current, which is
        // kept for the rollback.
        val updated = update(current.copy())
        mutableProfile.value = updated
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) {
                // A thrown error and an unsuccessful reply both end in the failure branch.
                runCatching { api.updateProfile(updated).execute() }.getOrNull()
            }
            if (saved?.isSuccessful == true) {
                saved.body()?.let { mutableProfile.value = it }
            } else {
                // The rollback happens only if no later update has replaced the value. For
                // example, if saves A then B run and A fails after B is shown, the identity check
                // fails and B stays, while the toast still appears.
                if (mutableProfile.value === updated) mutableProfile.value = current
                mutableToast.value = ConsumableEvent(R.string.SomethingWentWrong)
            }
        }
    }

    fun setHoursInFormat24(showAmpm: Boolean) = updateProfile(ProfileViewModelSetAmpmTimeFormat(showAmpm))

    fun setMillisecondsShown(shown: Boolean) = updateProfile(ProfileViewModelSetMillisecondsTimeFormat(shown))

    fun setRolesEnabled(enabled: Boolean) {
        viewModelScope.launch {
            // Outcome.Idle is the only result taken as success. Any other outcome keeps the
            // switch's previous state and shows a toast.
            if (updateRolesConfig.updateRoles(enabled) == Outcome.Idle) {
                mutableRolesState.value = rolesState.value.copy(rolesChecked = enabled)
            } else {
                mutableToast.value = ConsumableEvent(R.string.SomethingWentWrong)
            }
        }
    }

    fun setAppearanceMode(mode: AppearanceMode) {
        viewModelScope.launch { updateAppearanceMode.updateAppearanceMode(mode) }
    }

    fun setResponderActive(active: Boolean) {
        val account = accountResponse.value ?: return
        // Mutates the shown account in place, then re-posts the same object so that observers hear
        // of it. Nothing is sent to the server here; the responder event carries the new value on.
        account.responderActive = active
        mutableAccountResponse.value = account
        mutableResponderEvent.value = ConsumableEvent(active)
    }

    /**
     * supportEmail goes in as the only recipient, and the app name fills both the subject and the
     * body.
     */
    fun createShareIntent(appName: String): Intent =
        Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
            .putExtra(Intent.EXTRA_SUBJECT, appName)
            .putExtra(Intent.EXTRA_TEXT, appName)

    /** Whether the CALL_PHONE request (code 101) was granted. */
    fun onPermissionResult(requestCode: Int, grantResults: IntArray): Boolean =
        requestCode == 101 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED

    private val mutableRevokeSession = MutableLiveData<ConsumableEvent<RevokeSessionArgs>>()
    val revokeSession: LiveData<ConsumableEvent<RevokeSessionArgs>> = mutableRevokeSession

    /**
     * Logs out; the session as it stood before is handed on, for the login screen to revoke it.
     */
    fun logout() {
        viewModelScope.launch {
            // The callback fills args before logOut() runs, so the handed-on session is the one
            // from before logout. If the callback never fires, no event is posted.
            var args: RevokeSessionArgs? = null
            revokeSessionForLogout { args = it }
            logOut()
            args?.let { mutableRevokeSession.value = ConsumableEvent(it) }
        }
    }

    companion object {
        fun sessionIdOf(viewModel: ProfileViewModel): SessionManager = viewModel.sessionManager
    }
}
