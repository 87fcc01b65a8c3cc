/*
 * Drives the sign-in screen by collecting the login view model's state and answering each state
 * with a UI change or the next view model call. A sign-in click starts the flow. The authorization
 * intent is launched through an activity-result launcher, whose result goes back to the view
 * model. Later states store tokens, user and account data in SessionManager before the next step
 * is requested, and the logged-in state triggers navigation chosen by user type. Demo sign-in is
 * reached by tapping the demo footer or shaking the device, and a menu of stored accounts appears
 * when automation is enabled.
 */
package com.lornelix.core.ui.login.view

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import ui.automation.enabled
import com.lornelix.core.AppConfig
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.MainActivity
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenButton
import com.lornelix.core.component.popup.EenStringPopupWindow
import com.lornelix.core.component.snackbar.EenSnackbar
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.LoginBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.login.ShakeEventDetector
import com.lornelix.core.ui.login.isBiometricAvailable
import com.lornelix.core.ui.login.viewmodel.LoginViewModel
import com.lornelix.core.ui.login.viewmodel.LoginViewModel.LoginState
import com.lornelix.core.ui.login.viewmodel.LoginViewModelFactory
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.CrashReporter
import com.lornelix.core.util.InputMethodHelper
import com.lornelix.core.util.setGraphForUser
import com.lornelix.hanwha.android.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import net.openid.appauth.AuthorizationService
import org.joda.time.DateTime

class LoginFragment : BindingFragment<LoginBinding>(LoginBinding::inflate) {

    companion object {
        /**
         * Key under which a RevokeSessionArgs parcelable is both listened for as a fragment result
         * and read from the result bundle.
         */
        const val REVOKE_SESSION_KEY = "revoke_session_key"
    }

    /**
     * Created lazily on first access; the factory builds an AppAuth AuthorizationService from the
     * current SessionManager environment's configuration.
     */
    private val viewModel: LoginViewModel by viewModels {
        LoginViewModelFactory(AuthorizationService(requireContext(), SessionManager.environment.appAuthConfiguration))
    }
    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment is created; every result is passed unchanged to the view model.
     */
    private val authLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.onActivityResult(it)
        }

    /**
     * Kept so that onDetach can unregister the same listener from the same manager; both stay null
     * when no sensor service was found.
     */
    private var shakeSensorManager: SensorManager? = null
    private var shakeListener: ShakeEventDetector? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initShakeToDemo()
    }

    override fun onDetach() {
        // Unregisters before the references are cleared, so the accelerometer stops calling into a
        // detached fragment.
        shakeListener?.let { shakeSensorManager?.unregisterListener(it) }
        shakeSensorManager = null
        shakeListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setResultListener()
        collectStatus()
        setupViews()
    }

    private fun collectStatus() = lifecycleScope.launch {
        // Each state maps to one handler, and most handlers store that state's data and then call
        // the next view model method, so the login advances one emission at a time. States not
        // listed fall to else and are ignored.
        viewModel.state.collect { status ->
            when (status) {
                is LoginState.Idle -> onSessionChecked()
                is LoginState.Loading -> showLoadingState()
                is LoginState.AuthorizationRequested -> authLauncher.launch(status.intent)
                is LoginState.BrowserNotFound -> showInstallBrowserToast()
                is LoginState.Authorized -> handleSessionStored()
                is LoginState.CookiesFetched -> startAuthFlow()
                is LoginState.CapabilitiesFetched -> loginWithStoredSession()
                is LoginState.FirebaseTokenRegistered -> handleLoginError()
                is LoginState.UserFetched -> handleAccountSwitch()
                is LoginState.AccountFetched -> handleLoggedIn()
                is LoginState.UserV3Fetched -> handleSessionUpdated()
                is LoginState.LoggedIn -> navigateAfterLogin()
                is LoginState.RevokeSession -> onRevokeSession(status.args)
                is LoginState.Error -> applyErrorStatus()
                else -> Unit
            }
        }
    }

    private fun setupViews() {
        binding.copyrights.text = getString(R.string.Copyrights, "${DateTime().year} ${getString(R.string.copyrights_company_name)}")
        binding.demoText.text = "${getString(R.string.Demo)} ${getString(R.string.demo_name)}"
        binding.signInButton.setOnClickListener {
            viewModel.login()
        }
        binding.logo.setOnLongClickListener(LoginLongClickListener(this))
        binding.demoTextHolder.setOnClickListener {
            // Signs in with the demo credentials from string resources, which is the same call a
            // shake makes.
            viewModel.authorizeWithPassword(getString(R.string.demo_user), getString(R.string.demo_pass))
        }
        setupPasswordField()
        initAutomateTestLoginMenu()
        initCrashReporter()
    }

    private fun setupPasswordField() {
        // The edit text is nullable in the binding, so this setup runs only for layouts that
        // contain it; a null text skips it too.
        binding.debugSignInEditText?.apply {
            text ?: return
            isGone = true
            // Only IME Done is consumed. The typed text goes to the view model and the keyboard is
            // hidden, while other actions return false so default handling still applies.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId != EditorInfo.IME_ACTION_DONE) return@setOnEditorActionListener false
                viewModel.onAuthKeyProvided(text.toString())
                InputMethodHelper.hideSoftInputFromEditText(context, this)
                true
            }
        }
    }

    private fun initAutomateTestLoginMenu() = binding.automationSignInButton.apply {
        isVisible = enabled
        // Each account is stored as a name/password pair in a flat array.
        val map = (AppConfig.automation_end_user + AppConfig.automation_reseller).toList().chunked(2).map {
            // chunked(2) pairs consecutive entries, so [n1, p1, n2, p2] gives Item(n1, p1) and
            // Item(n2, p2). The combined array needs an even length, since a lone last entry would
            // make it[1] fail.
            EenStringPopupWindow.Item(it[0], it[1])
        }
        setOnClickListener {
            // A new popup anchored to the button is built on each click, and picking an item signs
            // in with that name and password.
            EenStringPopupWindow.create(
                anchor = it,
                items = map,
                callback = { username: String, password: String ->
                    viewModel.authorizeWithPassword(username, password)
                }
            ).show()
        }
    }

    private fun initCrashReporter() {
        CrashReporter
    }

    private fun initShakeToDemo() {
        // Uses the activity's sensor service; with no activity or no SensorManager, the shake
        // feature is skipped entirely.
        val sensorManager = activity?.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            ?: return
        val shakeDetector = ShakeEventDetector()
        shakeDetector.setOnShakeDetectedListener {
            // Ignored once the fragment is no longer added or while a request is loading, so
            // repeated shakes do not start overlapping sign-ins.
            if (isAdded && viewModel.state.value !is LoginState.Loading) {
                viewModel.authorizeWithPassword(getString(R.string.demo_user), getString(R.string.demo_pass))
            }
        }
        sensorManager.registerListener(
            shakeDetector,
            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
        shakeSensorManager = sensorManager
        shakeListener = shakeDetector
    }

    private fun startAuthFlow() = viewModel.fetchAccountCapabilities()

    private fun setBiometricPreference(enabled: Boolean) {
        // Stores the choice and then resets the view model; every outcome of the biometric dialog
        // comes through here.
        SessionManager.isBiometricEnabled = enabled
        viewModel.reset()
    }

    private fun setResultListener() =
        setFragmentResultListener(REVOKE_SESSION_KEY) { _: String, bundle: Bundle ->
            val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(REVOKE_SESSION_KEY, RevokeSessionArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(REVOKE_SESSION_KEY)
            }

            data?.let(viewModel::beginRevoke)
        }

    private fun resetLoadingState() {
        binding.demoFooter.visibility = View.VISIBLE
        binding.signInButton.setType(EenButton.Type.LIGHT)
    }

    private fun showLoadingState() {
        binding.demoFooter.visibility = View.INVISIBLE
        binding.signInButton.setType(EenButton.Type.LOADING)
    }

    /**
     * Like the other handlers below, this re-reads the current state instead of using the
     * collected one, and the block is skipped if the state no longer has the expected type. Here
     * the V3 user is stored and the account refreshed.
     */
    private fun handleSessionUpdated()  = (viewModel.state.value as? LoginState.UserV3Fetched)?.let {
        SessionManager.userV3 = it.userV3
        viewModel.refreshAccount()
    }

    private fun onRevokeSession(revokeSessionArgs: RevokeSessionArgs) = viewModel.revokeSession(revokeSessionArgs)

    private fun navigateAfterLogin() {
        val user = SessionManager.user
        // Without an active account ID nothing happens, and the loading state stays until another
        // state arrives.
        if (user?.activeAccountId != null) {
            resetLoadingState()
            SessionManager.isLoggedIn = true
            (activity as? MainActivity)?.refreshResourceCounts()
            val currentUser = SessionManager.user
            // isMaster is compared as a number, with null counted as 0. A value of 1 sets the
            // navigation graph for that user, while 0 or null navigates to layouts with the
            // argument true.
            if ((currentUser?.isMaster ?: 0) > 0) {
                findNavController().setGraphForUser(currentUser!!)
            } else {
                findNavController().navigate(HomeNavDirections.actionToLayouts(true))
            }
        }
    }

    private fun applyErrorStatus() {
        // Restores the footer and sign-in button before showing a short generic error snackbar.
        resetLoadingState()
        EenSnackbar(
            binding.root,
            config = EenSnackbar.Config(
                text = { context -> context.getString(R.string.SomethingWentWrong) },
                duration = Snackbar.LENGTH_SHORT
            )
        ).show()
    }

    private fun loginWithStoredSession() {
        // A stored FCM token is sent with the token login; without one, the biometric prompt is
        // offered instead.
        SessionManager.fcmToken?.let { viewModel.loginWithToken(fcmToken = it) }
            ?: showBiometricAuthenticationDialog()
    }

    private fun handleAccountSwitch() = (viewModel.state.value as? LoginState.UserFetched)?.let {
        SessionManager.user = it.user
        // The user is stored even when activeAccountId is null, but in that case no account is
        // fetched.
        viewModel.fetchAccount(it.user.activeAccountId ?: return@let)
    }

    private fun handleSessionStored() = (viewModel.state.value as? LoginState.Authorized)?.let {
        // Both tokens and the host are saved, and the host is passed to setBaseUrl2, before
        // cookies are requested.
        SessionManager.accessTokenV3 = it.accessToken
        SessionManager.refreshTokenV3 = it.refreshToken
        SessionManager.hostV3 = it.host
        CoreHolder.getInstance().setBaseUrl2(it.host)
        viewModel.fetchCookies()
    }

    private fun showInstallBrowserToast() {
        // Without a context, no toast is shown.
        Toast.makeText(context ?: return, getString(R.string.ToLogInInstallWebBrowser), Toast.LENGTH_LONG).show()
    }

    private fun showBiometricAuthenticationDialog() {
        // If biometrics are unavailable, the view model is reset and no dialog appears. With no
        // activity the check is skipped, and the dialog then still needs a context.
        activity?.let {
            if (!it.isBiometricAvailable()) {
                viewModel.reset()
                return
            }
        }
        // The YesAwesome button enables biometrics, while the NoThanks button and cancelling both
        // disable it.
        EenAlertDialog.Builder(context ?: return).setTitle(R.string.Authentication)
            .setBody(R.string.WouldYouLikeToAuthenticateUsingFingerprint)
            .setNegativeButton(R.string.YesAwesome) { -> setBiometricPreference(true) }
            .setPositiveButton(R.string.NoThanks) { -> setBiometricPreference(false) }
            .create().apply { setOnCancelListener { setBiometricPreference(false) } }
            .show()
    }

    private fun handleLoggedIn() = (viewModel.state.value as? LoginState.AccountFetched)?.let {
        // Stores the account and then requests the V3 account data.
        SessionManager.account = it.account
        viewModel.fetchAccountV3()
    }

    private fun handleLoginError() = (viewModel.state.value as? LoginState.FirebaseTokenRegistered)?.let {
        // Any error carried by the state is recorded to Crashlytics. The token is saved either
        // way, and then the biometric prompt follows.
        it.error?.let { error -> Firebase.crashlytics.recordException(error) }
        SessionManager.fcmToken = it.firebaseToken
        showBiometricAuthenticationDialog()
    }

    private fun onSessionChecked() {
        // Resetting only happens when an access token is already stored; otherwise (a first launch,
        // or the end of a logout's revoke) the sign-in screen is made ready again.
        if (SessionManager.accessTokenV3 != null) {
            viewModel.reset()
        } else {
            resetLoadingState()
        }
    }
}
