/*
 * Runs the login screen's flow. It subscribes to the UI's event stream, sends each event to a
 * handler that calls UserDataCoordinator, and routes results back to the UI or onward to
 * navigation. A successful authorization stores the user in SessionManager and passes a biometric
 * step. It then registers through FirebaseCoordinator, fetches the active account, picks a master
 * or account route and finishes the activity. All subscriptions made here go into one
 * CompositeDisposable, and it is cleared once navigation happens. Most request errors go through
 * onThrowable, while auto-login errors fall back to the login form.
 */
package com.lornelix.core.ui.login.coordinator

import android.net.Uri
import android.util.Log
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.VMSError
import com.lornelix.core.model.VMSErrorCode
import com.lornelix.core.model.user.Credentials
import com.lornelix.core.model.user.TFA
import com.lornelix.core.model.user.User
import navigation.NavigationDispatcher.navigate
import com.lornelix.core.navigation.route.AccountNavigation
import com.lornelix.core.navigation.route.LoginNavigation
import com.lornelix.core.navigation.route.MasterNavigation
import com.lornelix.core.preferences.AppPreferences
import com.lornelix.core.ui.login.base_login_ui.ILoginUI
import com.lornelix.core.ui.login.flow.events.LoginEvent
import com.lornelix.core.ui.login.biometric.BiometricState
import com.lornelix.core.ui.login.biometric.event.BiometricEvent
import com.lornelix.core.ui.login.biometric.event.BiometricEventBus
import com.lornelix.core.ui.login.screen.RootActivity
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.widget.ResponderWidget
import com.lornelix.hanwha.android.R
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Holds no login state of its own: the user, login flag and master flag live in SessionManager,
 * and each handler reads or writes them there.
 */
class LoginCoordinator(
    private val activity: RootActivity,
    private val userDataCoordinator: UserDataCoordinator,
    private val loginUI: ILoginUI
) {

    companion object {
        const val TAG = "LoginCoordinator"
    }

    /**
     * Shared by every subscription in this class and also handed to FirebaseCoordinator. Clearing
     * it in afterLoginWrapper disposes all pending work, including the UI event subscription made
     * in init.
     */
    private val compositeDisposable = CompositeDisposable()
    private val firebaseCoordinator = FirebaseCoordinator(compositeDisposable)

    /**
     * The event subscription starts at construction, so the coordinator reacts to UI events for as
     * long as this disposable is not cleared.
     */
    init {
        loginUI.events()
            .subscribe(this::handleLoginEvent)
            .also { compositeDisposable.add(it) }

    }

    /**
     * Progress is shown first. The login form only replaces it when auto-login finds no saved
     * credentials or fails.
     */
    private fun start(deepLink: Uri? = null) {
        loginUI.showProgress()
        autoLogin(deepLink)
    }

    /**
     * Guard: without an active account id there is nothing to navigate to. The case is recorded to
     * Crashlytics, an internal error is shown and the flow stops. This check is what keeps the
     * `!!` on the account id below from throwing.
     */
    private fun afterLogin(deepLink: Uri? = null) {
        val user = SessionManager.user
        if (user?.activeAccountId == null) {
            Firebase.crashlytics.recordException(
                NullPointerException("Active account id for user: ${SessionManager.user?.userId} is null")
            )
            val message = activity.getString(R.string.InternalError)
            loginUI.showError(VMSError(VMSErrorCode.InternalServerErrorCode(), "", message, ""))
            return
        }

        // The account fetch runs inside the callback given to FirebaseCoordinator.register. Its
        // result is observed on the main thread before navigation and before the activity is
        // finished.
        firebaseCoordinator.register {
            userDataCoordinator.getAccount(SessionManager.user?.activeAccountId!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    SessionManager.account = response
                    afterLoginWrapper(deepLink)
                }, {
                    // The account details are optional; continue without them
                    afterLoginWrapper(deepLink)
                })
                .also { compositeDisposable.add(it) }
        }
    }

    private fun afterLoginWrapper(deepLink: Uri?) {
        val user = SessionManager.user
        // Route choice: isMaster > 0 goes to the master route, and 0 or below goes to the account
        // route with the deep link. A null isMaster also goes to the account route, but without
        // the deep link. For example, isMaster = 1 gives MasterNavigation, and isMaster = 0 gives
        // AccountNavigation for the active account id.
        user?.isMaster?.let { isMaster ->
            if (isMaster > 0) {
                SessionManager.isMasterAccount = true
                navigate(MasterNavigation.Route())
            } else {
                SessionManager.isMasterAccount = false
                navigate(AccountNavigation.Route(
                    SessionManager.user!!.activeAccountId!!, "layouts",
                    "8.0.9", deepLink))
            }
        } ?: run {
            SessionManager.isMasterAccount = false
            navigate(AccountNavigation.Route(SessionManager.user!!.activeAccountId!!, "layouts",
                "8.0.9"))
        }
        // Runs only after navigation has been requested. Once the activity is finished and the
        // disposable cleared, this coordinator no longer handles any login events.
        ResponderWidget.sendUpdateBroadcast(activity.applicationContext)

        activity.finish()
        compositeDisposable.clear()

        AppPreferences.setLastLoginTime(System.currentTimeMillis())
    }

    /**
     * Every LoginEvent type has its own branch. LoginCompleted and BiometricCompleted both
     * continue with afterLogin without a deep link; only StartWithDeepLink carries one into the
     * flow.
     */
    private fun handleLoginEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.Start -> {
                start()
            }
            is LoginEvent.ShakeToDemo -> {
                // Shaking logs an analytics event and then authenticates with demo credentials
                // read from string resources, taking the same path as a manual login.
                FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.SHAKE_TO_DEMO)
                authenticate(Credentials(
                    activity.getString(R.string.demo_user),
                    activity.getString(R.string.demo_pass),
                    true
                ))
            }
            is LoginEvent.Authenticate -> {
                authenticate(event.credentials)
            }
            is LoginEvent.RequestTFACode -> {
                requestTFACode(event.tfa)
            }
            is LoginEvent.CheckResetToken -> {
                checkResetToken(event.resetToken)
            }
            is LoginEvent.ForgotPassword -> {
                navigateToResetPassword()
            }
            is LoginEvent.RequestResetToken -> {
                requestResetToken(event.email)
            }
            is LoginEvent.Authorize -> {
                authorize(event.tfa)
            }
            is LoginEvent.ResetPassword -> {
                resetPassword(event.resetToken, event.password)
            }
            is LoginEvent.LoginCompleted -> {
                afterLogin()
            }
            is LoginEvent.Logout -> {
                logout()
            }
            is LoginEvent.BiometricCompleted -> {
                afterLogin()
            }
            is LoginEvent.StartWithDeepLink -> {
                start(event.deepLink)
            }
        }
    }

    /**
     * Authentication yields the TFA methods available to the user, and those decide whether a
     * second factor is needed.
     */
    private fun authenticate(credentials: Credentials) {
        Log.d(TAG, "authenticate()::${credentials.email}")
        userDataCoordinator.authenticate(credentials)
            .subscribe(this::handleAvailableTfa, this::onAuthenticateError)
            .also { compositeDisposable.add(it)  }
    }

    /**
     * An empty array means no second factor, so authorization goes ahead at once with null.
     * Otherwise the UI lists the methods, and the user's choice comes back as RequestTFACode and
     * later Authorize.
     */
    private fun handleAvailableTfa(tfas: Array<TFA>) {
        if (tfas.isEmpty()) {
            authorize(null)
        } else {
            loginUI.showTFAMethods(tfas)
        }
    }

    private fun onAuthenticateError(throwable: Throwable) {
        onThrowable(throwable, "authenticate")
    }

    /**
     * Called with null when no TFA is required, or with the method and code the user entered.
     */
    private fun authorize(tfaCode: TFA?) {
        Log.d(TAG, "authorize()::${tfaCode?.name}::${tfaCode?.value}")
        userDataCoordinator.authorize(tfaCode)
            .subscribe(this::onAuthorizeSuccess, this::onAuthorizeError)
            .also { compositeDisposable.add(it) }
    }

    private fun onAuthorizeSuccess(user: User) {
        Log.w(TAG, "authorize()::Success::${user.userId}")

        // Session state is set before the biometric step, so afterLogin and afterLoginWrapper can
        // read the user from SessionManager.
        SessionManager.user = user
        SessionManager.isLoggedIn = true
        // The analytics flag is true only when isMaster equals exactly 1.
        FirebaseEventsUtil.setMasterUser(user.isMaster == 1)

        // When biometric prefs are not yet set, an event is posted instead and afterLogin is not
        // called here. The flow continues later through LoginCompleted or BiometricCompleted.
        requestBiometricUserPrefs { afterLogin() }
    }

    private fun onAuthorizeError(throwable: Throwable) {
        onThrowable(throwable, "authorize")
    }

    private fun requestTFACode(tfaMethod: TFA) {
        Log.d(TAG, "requestTFACode()::${tfaMethod.name}::${tfaMethod.value}")
        // On success the code input is shown for the same TFA method that was requested.
        userDataCoordinator.requestTFACode(tfaMethod)
            .subscribe({ loginUI.showTFACodeInput(tfaMethod) }, this::onRequestTFACodeError)
            .also { compositeDisposable.add(it) }
    }

    private fun onRequestTFACodeError(throwable: Throwable) {
        onThrowable(throwable, "requestTFACode")
    }

    /**
     * Unlocked or disabled biometrics skip straight to the callback. When enabled, RequestAuth is
     * posted and the callback is not invoked; afterLogin then waits for a later completion event.
     * The infix `or` evaluates both checks. The else branch is reached only if isEnabled() answers
     * differently between the two calls.
     */
    private fun requestBiometricAuth(onUnavailable: () -> Unit) {
        when {
            BiometricState.isUnlocked() or !BiometricState.isEnabled() -> {
                Log.d(TAG, "requestBiometricAuth()::Unlocked(${BiometricState.isUnlocked()}) or disabled(${!BiometricState.isEnabled()})")
                onUnavailable.invoke()
            }
            BiometricState.isEnabled() -> {
                Log.d(TAG, "requestBiometricAuth()::Enabled for user")
                BiometricEventBus.post(BiometricEvent.RequestAuth)
            }
            else -> throw IllegalStateException("Unreachable state")
        }
    }

    /**
     * Asks for biometric preferences once. When they are already set, login continues right away
     * through onSet.
     */
    private fun requestBiometricUserPrefs(onSet: () -> Unit) {
        if (!BiometricState.isUserPrefsSet()) {
            Log.d(TAG, "requestBiometricUserPrefs()::Not set")
            BiometricEventBus.post(BiometricEvent.RequestUserPrefs)
        } else {
            onSet.invoke()
        }
    }

    private fun navigateToResetPassword() {
        Log.d(TAG, "navigateToResetPassword()::")
        loginUI.showResetPassword()
    }

    private fun requestResetToken(email: String) {
        Log.d(TAG, "requestResetToken()::$email")
        // On success the UI confirms that a reset token was sent to the same email that was
        // entered.
        userDataCoordinator.requestResetToken(email)
            .subscribe({ showResetEmail(email) }, this::onRequestResetTokenError)
            .also { compositeDisposable.add(it) }
    }

    private fun onRequestResetTokenError(throwable: Throwable) {
        onThrowable(throwable, "requestResetToken")
    }

    private fun showResetEmail(email: String) {
        loginUI.showResetTokenSent(email)
    }

    private fun checkResetToken(resetToken: String) {
        Log.d(TAG, "checkResetToken()::")
        // A valid token opens the new password form; an invalid one goes to onThrowable like other
        // errors.
        userDataCoordinator.checkResetToken(resetToken)
            .subscribe(this::onCheckResetTokenSuccess, this::onCheckResetTokenError)
            .also { compositeDisposable.add(it) }
    }

    private fun onCheckResetTokenSuccess() {
        loginUI.showNewPasswordForm()
    }

    private fun onCheckResetTokenError(throwable: Throwable) {
        onThrowable(throwable, "checkResetToken")
    }

    private fun resetPassword(resetToken: String, password: String) {
        Log.d(TAG, "resetPassword()::")
        // Resetting returns a user. The session is then rebuilt from a fresh fetch of that user,
        // not from the reset response.
        userDataCoordinator.resetPassword(resetToken, password)
            .subscribe(this::onResetPasswordSuccess, this::onResetPasswordFailure)
            .also { compositeDisposable.add(it) }
    }

    private fun onResetPasswordSuccess(user: User) {
        Log.w(TAG, "resetPassword()::Success::${user.userId}")
        // A missing user id throws here instead of fetching.
        val userId = user.userId ?: run { throw Throwable("User id is null") }

        // The fetched user restores the session the same way authorization does, but without
        // setting the analytics master flag.
        userDataCoordinator.fetchUser(userId)
            .subscribe({ onSessionRestored(it) }, this::onResetPasswordError)
            .also { compositeDisposable.add(it) }
    }

    private fun onResetPasswordError(throwable: Throwable) {
        onThrowable(throwable, "resetPassword")
    }

    private fun onResetPasswordFailure(throwable: Throwable) {
        onThrowable(throwable, "resetPassword")
    }

    private fun onSessionRestored(user: User) {
        SessionManager.user = user
        SessionManager.isLoggedIn = true

        requestBiometricUserPrefs { afterLogin() }
    }

    /**
     * Logs out, refreshes the widget and returns to the login route. The disposable is not cleared
     * here.
     */
    private fun logout() {
        userDataCoordinator.logout()

        ResponderWidget.sendUpdateBroadcast(activity.applicationContext)

        navigate(LoginNavigation.Route())
    }

    /**
     * Credentials come as a Maybe, so there are three outcomes. Saved credentials that pass
     * authentication and authorize(null) lead to onAutoLoginSuccess. An empty result completes and
     * leads to onAutoLoginUnavailable. Any failure leads to onAutoLoginError. The TFA list from
     * authenticate is ignored, and authorization always runs without a second factor.
     */
    private fun autoLogin(deepLink: Uri? = null) {
        userDataCoordinator.getSavedCredentials()
            .subscribeOn(Schedulers.io())
            .flatMap { credentials ->
                userDataCoordinator.authenticate(credentials)
                    .flatMap { userDataCoordinator.authorize(null) }
                    .toMaybe()
            }
            .subscribe({ user -> onAutoLoginSuccess(deepLink, user) }, this::onAutoLoginError, this::onAutoLoginUnavailable)
            .also { compositeDisposable.add(it) }
    }

    private fun onAutoLoginUnavailable() {
        Log.w(TAG, "autoLogin()::User credentials are unavailable")
        loginUI.showLoginForm()
    }

    private fun onAutoLoginError(throwable: Throwable) {
        Log.e(TAG, "autoLogin()::Failed: ${throwable.message}")
        loginUI.showLoginForm()
    }

    /**
     * The session user is the one possibly switched to the owner account, so afterLoginWrapper's
     * master check sees the switched isMaster value.
     */
    private fun onAutoLoginSuccess(deepLink: Uri?, user: User) {
        switchToMasterIfNeeded(user) { masterUser ->
            Log.w(TAG, "autoLogin()::Success::${user.userId}")

            SessionManager.user = masterUser
            SessionManager.isLoggedIn = true

            requestBiometricAuth {
                Log.w(TAG, "autoLogin()::Authorized")
                afterLogin(deepLink)
            }
        }
    }

    private fun switchToMasterIfNeeded(user: User, onSuccess: (User) -> Unit) {
        // Example: active id 7 and owner id 3 lead to switchAccount(null), then a copy with active
        // id 3 and isMaster = 1, which routes to the master screen. Equal ids pass the user on
        // unchanged.
        if (user.activeAccountId != user.ownerAccountId) {
            // Switch the session to the owner account, which is then the active master account
            userDataCoordinator.switchAccount(null)
                .subscribe(
                    { onSuccess.invoke(user.copy(activeAccountId = user.ownerAccountId, isMaster = 1)) },
                    this::onSwitchToMasterError
                )
                .also { compositeDisposable.add(it) }
        } else {
            onSuccess.invoke(user)
        }
    }

    private fun onSwitchToMasterError(throwable: Throwable) {
        onThrowable(throwable, "switchToMaster")
    }

    /**
     * VMSError and HttpException reach the UI with their own details. Any other throwable is
     * logged and shown as an internal error.
     */
    private fun onThrowable(throwable: Throwable, callingMethodName: String) {
        if (throwable is VMSError) {
            loginUI.showError(throwable)
        } else if (throwable is HttpException) {
            // Example: a 401 shows the fixed invalid-credentials text with code 401, while a 403
            // shows the HTTP status message with code 403.
            val errorMessage = if (throwable.code() == 401) "You provided invalid credentials" else throwable.message()
            loginUI.showError(VMSError(
                VMSErrorCode.CustomErrorCode(throwable.code()),
                "",
                errorMessage,
                ""
            ))
        } else {
            Log.e(TAG, "$callingMethodName()::Failed", throwable)
            val message = activity.getString(R.string.InternalError)
            loginUI.showError(VMSError(VMSErrorCode.InternalServerErrorCode(), "", message, ""))
        }
    }
}
