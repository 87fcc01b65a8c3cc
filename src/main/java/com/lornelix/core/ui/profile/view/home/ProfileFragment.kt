/*
 * Builds the user profile settings screen: it shows profile, notification, time-display, responder
 * and support rows, and turns taps on them into navigation, dialogs or profile edits on a view
 * model scoped to the profile navigation graph. onViewCreated wires the pieces in order: a
 * fragment-result listener, row click and text listeners, LiveData observers, and finally flow
 * collectors tied to the view's STARTED state. Most toggles flip their switch at once and hand
 * updateProfile a copy-transform; the profile observer later rewrites every row from the view
 * model's data. Support contact values are chosen from the session user and brand, then stored on
 * the view model for the call and share actions.
 */
package com.lornelix.core.ui.profile.view.home

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.ui.binding.ProfileBinding
import app.camera.state.Picker
import navigation.NavigationDispatcher
import com.lornelix.core.component.EenAlertDialog
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenTextField
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.profile.AppearanceMode
import com.lornelix.core.model.profile.Brand
import com.lornelix.core.model.profile.Rules
import com.lornelix.core.model.user.User
import com.lornelix.core.HomeNavDirections
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.login.view.LoginFragment
import com.lornelix.core.util.event.SelectEvent
import com.lornelix.core.widget.ResponderWidget
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class ProfileFragment : BindingFragment<ProfileBinding>(ProfileBinding::inflate) {
    /**
     * Scoped to the profile_nav_graph back-stack entry, so every fragment in that graph that asks
     * for it the same way gets this instance, and it outlives this fragment while the user moves
     * between the graph's screens.
     */
    private val viewModel: ProfileViewModel by navGraphViewModels(R.id.profile_nav_graph)

    private val toolbarListener = object : EenToolbar.Listener {
        override fun onBackClick() {
            findNavController().navigateUp()
        }
    }

    /**
     * Registered in a field initializer so it happens while the fragment is constructed, as
     * registerForActivityResult requires; the timezone picker is launched through it and its
     * result comes back to onTimezoneResult.
     */
    var selectTimezoneResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onTimezoneResult(result)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rows get their listeners in initView before any observer or collector writes state into
        // them.
        initFragmentResultListeners()
        initView()
        initViewModel()
        collectState()
    }

    /**
     * repeatOnLifecycle cancels both collectors when the view drops below STARTED and relaunches
     * them on return, so the latest state is re-applied; each flow needs its own launch because
     * collect suspends and would block the other. A null brand is skipped.
     */
    fun collectState() =
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.rolesState.collect { applyRolesState(it) } }
                launch { viewModel.brandState.collect { brand -> brand?.let { applySupportBrand(it) } } }
            }
        }

    private fun initFragmentResultListeners() {
        // Another screen posts an AppearanceMode under this key; the bundle is read with the same
        // key, using the class-typed getParcelable on API 33 and later and the older generic form
        // below that. A missing value changes nothing.
        setFragmentResultListener("appearance_mode_key") { _, bundle ->
            val appearanceMode = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("appearance_mode_key", AppearanceMode::class.java)
            } else {
                bundle.getParcelable<AppearanceMode>("appearance_mode_key")
            }

            appearanceMode?.let {
                viewModel.setAppearanceMode(mode = it)
            }
        }
    }

    private fun initView() {
        val user = SessionManager.user

        binding.toolbar.setListener(toolbarListener)
        // Provisional header from the session user; the profile observer replaces it with the
        // loaded names.
        binding.toolbar.headerText = "${user?.firstName} ${user?.lastName}"

        binding.sharingRow.setOnClickListener(::onShareCameraClick)

        binding.rolesRow.setOnClickListener(::onRolesClick)

        binding.responderActiveRow.setOnClickListener(::onFirstRespondersClick)

        binding.emailRow.setOnClickListener(::onEmailClick)

        binding.alternateEmailRow.setOnClickListener(::onAlternateEmailClick)

        // Blank or whitespace-only names fail validation; on submit the profile is copied with
        // only firstName changed, and onInvalid does nothing.
        binding.firstNameRow.validate = { it.isNotBlank() }
        binding.firstNameRow.setListener(object : EenTextField.Listener {
            override fun onSubmit(text: String) {
                viewModel.updateProfile { profile -> profile.copy(firstName = text) }
            }

            override fun onInvalid(text: String) {}
        })

        binding.lastNameRow.validate = { it.isNotBlank() }
        binding.lastNameRow.setListener(object : EenTextField.Listener {
            override fun onSubmit(text: String) {
                viewModel.updateProfile { profile -> profile.copy(lastName = text) }
            }

            override fun onInvalid(text: String) {}
        })

        binding.passwordRow.setOnClickListener(::onPasswordRulesClick)

        binding.loginRow.setOnClickListener(::onLegalClick)

        binding.deviceSettingsRow.setOnClickListener(::onAboutClick)

        binding.modeRow.setOnClickListener(::onHelpClick)

        // PREVIEW
        binding.previewRow.setOnClickListener(::onSecondaryNavClick)

        // SUPPORT
        binding.supportPinRow.setOnClickListener(::onSupportPinClick)

        binding.callSupportRow.setOnClickListener(::onCallSupportClick)

        binding.emailSupportRow.setOnClickListener(::onShareProfileClick)

        // NOTIFY
        binding.notifyOnAlertRow.setOnClickListener(::onTertiaryNavClick)

        binding.emailNotificationRow.setOnClickListener(::onEmailNotifyClick)

        binding.pushNotificationRow.setOnClickListener(::onPushNotifyClick)

        // GENERAL
        binding.timeZoneRow.setOnClickListener(::onTimezoneClick)

        binding.hoursInFormat24Row.setOnClickListener(::onTimeFormatClick)

        binding.millisecondsDisplayRow.setOnClickListener(::onMillisecondsClick)

        binding.logoutRow.setOnClickListener(::onLogoutClick)

        fun getVersionString(): String {
            return "©" + DateTime().year + ". %s %s"
        }
        binding.appVersionRow.text = String.format(getVersionString(), getString(R.string.app_name), "9.8.0")
    }

    private fun initViewModel() {
        // Each profile emission rewrites every bound row, so any edit that reaches the view
        // model's profile shows up here; a null first or last name becomes an empty field.
        viewModel.profile.observe(viewLifecycleOwner) { p ->
            binding.emailRow.subHeader = p.email
            binding.alternateEmailRow.subHeader = p.alternateEmail
            binding.firstNameRow.value = p.firstName ?: ""
            binding.lastNameRow.value = p.lastName ?: ""
            binding.timeZoneRow.value = p.timezone
            binding.supportPinRow.value = p.supportPin
            binding.toolbar.headerText = "${p.firstName} ${p.lastName}"
            // A switch is checked only if notifyRule holds that exact rule string; a null
            // notifyRule leaves both switches unchecked.
            binding.emailNotificationRow.setChecked(p.notifyRule?.contains("one-email-0") == true)
            binding.pushNotificationRow.setChecked(p.notifyRule?.contains("one-push-0") == true)
            // The 24-hour switch shows the inverse of showTimeInFormatAMPM.
            binding.hoursInFormat24Row.setChecked(!p.showTimeInFormatAMPM)
            binding.millisecondsDisplayRow.setChecked(p.showTimeInMilliseconds)
            // Support rows depend on the brand, so the last known brand is applied again after
            // each profile change.
            viewModel.brand?.let { applySupportBrand(it) }
        }

        // The toast's string id is read through getContentIfNotHandled, and a toast is shown only
        // when that returns a value.
        viewModel.toast.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { stringId ->
                Toast.makeText(activity, stringId, Toast.LENGTH_SHORT).show()
            }
        }

        viewModel.status.observe(viewLifecycleOwner) { status ->
            if (status == ProfileViewModel.Status.LOADING) binding.progressBar.showProgress() else binding.progressBar.hideProgress()
        }

        // An unhandled responder event makes ResponderWidget send its update broadcast; nothing is
        // sent while the fragment has no context.
        viewModel.responderEvent.observe(viewLifecycleOwner) { event ->
            if (event.getContentIfNotHandled() != null) {
                context?.let {
                    ResponderWidget.sendUpdateBroadcast(it)
                }
            }
        }

        // The logged-out session is handed to the login screen, which revokes it.
        viewModel.revokeSession.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { args ->
                setFragmentResult(LoginFragment.REVOKE_SESSION_KEY, bundleOf(LoginFragment.REVOKE_SESSION_KEY to args))
                // The result is set before navigating; FragmentManager keeps it until a listener
                // registers for the key, so the login screen can pick it up once it is created.
                findNavController().navigate(HomeNavDirections.actionLogOut())
            }
        }

        // The responder section and its switch appear only when the account lists at least one
        // responder camera; a null response hides both and leaves the switch unchecked.
        viewModel.accountResponse.observe(viewLifecycleOwner) { accountResponse ->
            val isResponder = accountResponse?.responderCameras?.isNotEmpty() == true
            binding.responderSection.visibility = if (isResponder) View.VISIBLE else View.GONE
            binding.responderActiveRow.visibility = if (isResponder) View.VISIBLE else View.GONE
            binding.responderActiveRow.setChecked(accountResponse?.responderActive == true)
        }
    }

    private fun shareApp() {
        // Wraps the view model's share intent, built with the app name, in a system chooser titled
        // with the Send string.
        startActivity(Intent.createChooser(viewModel.createShareIntent(getString(R.string.app_name)), getString(R.string.Send)))
    }

    fun onShareCameraClick(view: View) {
        findNavController().navigate(R.id.shareCameraFragment)
    }

    fun onSecondaryNavClick(view: View) {
        findNavController().navigate(ProfileFragmentDirections.actionPreviewFragment())
    }

    fun onSupportPinClick(view: View) {
        val supportPin: String? = viewModel.profile.value?.supportPin
        // The pin is null until a profile has loaded and is passed on as is.
        findNavController().navigate(ProfileFragmentDirections.ActionSupportPinFragment(supportPin))
    }

    fun onCallSupportClick(view: View) {
        callSupportPhone()
    }

    fun onShareProfileClick(view: View) {
        shareApp()
    }

    fun onTertiaryNavClick(view: View) {
        findNavController().navigate(ProfileFragmentDirections.actionProfileNotifyFragment())
    }

    fun onEmailNotifyClick(view: View) {
        // The switch flips before the edit is sent. The rule is first removed and then re-added
        // only when switching on, so turning on adds no second copy of an entry already there, and
        // a null notifyRule is treated as empty. For example, ["one-push-0"] becomes
        // ["one-push-0", "one-email-0"] when email is enabled.
        val newValue: Boolean = !binding.emailNotificationRow.isChecked
        binding.emailNotificationRow.setChecked(newValue)
        viewModel.updateProfile { profile ->
            val rules = profile.notifyRule.orEmpty() - "one-email-0"
            profile.copy(notifyRule = if (newValue) rules + "one-email-0" else rules)
        }
    }

    fun onPushNotifyClick(view: View) {
        val newValue: Boolean = !binding.pushNotificationRow.isChecked
        binding.pushNotificationRow.setChecked(newValue)
        viewModel.updateProfile { profile ->
            val rules = profile.notifyRule.orEmpty() - "one-push-0"
            profile.copy(notifyRule = if (newValue) rules + "one-push-0" else rules)
        }
    }

    fun onTimezoneClick(view: View) {
        // Joda's zone IDs serve both as labels and as values. With no profile timezone the picker
        // starts at index 0; a timezone not among the IDs gives indexOf -1.
        val ids: Set<String> = DateTimeZone.getAvailableIDs()
        val tz: String? = viewModel.profile.value?.timezone
        val index: Int = if (tz != null) ids.indexOf(tz) else 0
        val options: Picker.PickerOptions = Picker.PickerOptions(
            getString(R.string.TimeZone),
            ids.toTypedArray(),
            ids.toTypedArray(),
            index,
            0
        )
        // Options are built first; if the fragment is detached the picker is not launched.
        val ctx: Context = context ?: return
        NavigationDispatcher.launchPicker(options, ctx, selectTimezoneResultLauncher)
    }

    fun onRolesClick(view: View) {
        // Turning roles off needs confirmation: only the Disable button acts, and Cancel has no
        // action attached. Turning on is immediate.
        if (binding.rolesRow.isChecked) {
            EenAlertDialog.Builder(view.context)
                .setTitle(R.string.DisableRoles)
                .setBody(R.string.DisableRolesDescription)
                .setNegativeButton(R.string.Disable) { -> viewModel.setRolesEnabled(false) }
                .setPositiveButton(R.string.Cancel)
                .show()
        } else {
            // The row is unchecked in this branch, so this passes true.
            viewModel.setRolesEnabled(!binding.rolesRow.isChecked)
        }
    }

    fun onTimeFormatClick(view: View) {
        // The switch shows 24-hour time, but the view model gets the inverse of its new state. For
        // example, switching 24-hour on passes false.
        val newValue: Boolean = !binding.hoursInFormat24Row.isChecked
        binding.hoursInFormat24Row.setChecked(newValue)
        viewModel.setHoursInFormat24(!newValue)
    }

    fun onMillisecondsClick(view: View) {
        val newValue: Boolean = !binding.millisecondsDisplayRow.isChecked
        binding.millisecondsDisplayRow.setChecked(newValue)
        viewModel.setMillisecondsShown(newValue)
    }

    fun onLogoutClick(view: View) {
        // Logout runs only after the user confirms with Yes; No has no action attached.
        EenAlertDialog.Builder(view.context)
            .setBody(R.string.LogoutConfirmation)
            .setNegativeButton(R.string.Yes) { -> viewModel.logout() }
            .setPositiveButton(R.string.No)
            .show()
    }

    fun onFirstRespondersClick(view: View) {
        // The state is captured when the dialog opens: the message matches the current state, Yes
        // asks for the opposite, and the switch itself is left for the accountResponse observer to
        // update.
        val isEnabled: Boolean = binding.responderActiveRow.isChecked
        val messageId: Int =
            if (isEnabled) R.string.DisableFirstRespondersConfirmation else R.string.ActivateFirstRespondersConfirmation
        EenAlertDialog.Builder(view.context)
            .setBody(messageId)
            .setNegativeButton(R.string.Yes) { -> viewModel.setResponderActive(!isEnabled) }
            .setPositiveButton(R.string.No)
            .show()
    }

    fun onEmailClick(view: View) {
        // Navigates only once a profile with a non-null email has loaded; otherwise the tap does
        // nothing.
        viewModel.profile.value?.email?.let {
            findNavController().navigate(ProfileFragmentDirections.actionChangeEmailFragment(it))
        }
    }

    fun onAlternateEmailClick(view: View) {
        // With no profile or no alternate email, the next screen gets an empty string.
        val alternateEmail: String = viewModel.profile.value?.alternateEmail ?: ""

        findNavController().navigate(ProfileFragmentDirections.actionAlternateEmailFragment(alternateEmail))
    }

    fun onPasswordRulesClick(view: View) {
        // The rules come from the last account response and stay null until one arrives.
        val passwordRules: Rules? = viewModel.accountResponse.value?.passwordRules

        findNavController().navigate(ProfileFragmentDirections.ActionPasswordFragment(passwordRules))
    }

    fun onLegalClick(view: View) {
        findNavController().navigate(ProfileFragmentDirections.actionSecurityFragment())
    }

    fun onAboutClick(view: View) {
        findNavController().navigate(ProfileFragmentDirections.actionDeviceSettingsFragment())
    }

    fun onHelpClick(view: View) {
        findNavController().navigate(ProfileFragmentDirections.actionAppearanceModeFragment())
    }

    fun onTimezoneResult(result: ActivityResult) {
        // Ignores a result that has no data or no SelectEvent under "data_key". Only returnCode 0
        // applies the chosen timezone; any other code leaves the profile unchanged.
        val event: SelectEvent = result.data?.getSerializableExtra("data_key") as? SelectEvent ?: return
        if (event.returnCode == 0) {
            viewModel.updateProfile { profile -> profile.copy(timezone = event.selectedValue) }
        }
    }

    /**
     * sharingHidden has the opposite sense to the other flags: true hides the sharing row.
     */
    private fun applyRolesState(state: ProfileViewModel.RolesState) {
        binding.rolesRow.visibility = if (state.rolesVisible) View.VISIBLE else View.GONE
        binding.rolesRow.setChecked(state.rolesChecked)
        binding.accountSettingsSection.visibility = if (state.accountSettingsVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.sharingRow.visibility = if (state.sharingHidden) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Master users (isMaster == 1) get the app's own support phone and email from resources.
     * Everyone else, including when there is no session user, gets the brand's values, and both
     * row headers switch to the reseller labels.
     */
    private fun applySupportBrand(brand: Brand) {
        val user: User? = SessionManager.user
        val isMaster: Boolean = user?.isMaster == 1
        if (isMaster) {
            // Stored on the view model because callSupportPhone and onRequestPermissionsResult
            // read supportPhone from there.
            viewModel.supportPhone = resources.getString(R.string.support_phone)
            viewModel.supportEmail = resources.getString(R.string.support_email)
        } else {
            viewModel.supportPhone = brand.brandSupportPhone
            viewModel.supportEmail = brand.brandSupportEmail

            // Update text
            binding.callSupportRow.setHeader(R.string.CallResellers)
            binding.emailSupportRow.setHeader(R.string.ContactResellers)
        }

        // Each support row is hidden when its value is null or empty, so a brand without a phone
        // has no call row.
        binding.callSupportRow.visibility = if (!viewModel.supportPhone.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.emailSupportRow.visibility = if (viewModel.supportEmail.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun callSupportPhone() {
        val ctx: Context? = context
        if (ctx == null) return

        // Without CALL_PHONE, permission is requested with code 101 and the call is left to
        // onRequestPermissionsResult; with it, the support number is dialled at once through
        // ACTION_CALL.
        if (ContextCompat.checkSelfPermission(ctx, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(android.Manifest.permission.CALL_PHONE), 101)
        } else {
            startActivity(Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:${viewModel.supportPhone}")))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The view model decides from the request code and grant results whether the call can go
        // ahead; the same tel: URI is used as in callSupportPhone, and otherwise a no-permission
        // toast is shown if the fragment still has a context.
        if (viewModel.onPermissionResult(requestCode, grantResults)) {
            startActivity(Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:${viewModel.supportPhone}")))
        } else {
            context?.let { Toast.makeText(it, R.string.NoPermissionsGranted, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model to refresh on every resume, including on return from the screens
        // reached from here and from the timezone picker.
        viewModel.refresh()
    }

    companion object
}
