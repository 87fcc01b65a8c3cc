/*
 * Runs the profile screen: rows for name, email, support PIN, notification and time-format
 * toggles, time zone, support contact and logout, each bound to ProfileViewModel. onCreate
 * inflates the binding, wires every row in initView, subscribes to the view model's LiveData in
 * initViewModel, resets the header, and only then calls loadData. Edits are written into the
 * shared profile object. They are saved either by reassigning viewModel.profile, whose observer
 * ends in updateProfile, or by calling updateProfile directly. Subpages are fragments pushed onto
 * fragmentContainerView with a back stack. Each opener switches the header to a back arrow and
 * disables the side menu, and onBackPressed pops the stack and restores the header through
 * updateHeaderMenu.
 */
package com.lornelix.core.ui.profile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lornelix.core.SideMenuController
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.databinding.ActivityProfileBinding
import com.lornelix.core.dialog.ConfirmDialog
import com.lornelix.core.dialog.InputDialog
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.profile.Brand
import com.lornelix.core.ui.profile.view.ProfileDeviceSettingsFragment
import com.lornelix.core.ui.profile.view.ProfileNotifyFragment
import com.lornelix.core.ui.profile.view.ProfilePasswordFragment
import com.lornelix.core.ui.profile.view.ProfilePreviewFragment
import com.lornelix.core.ui.profile.view.ProfileSecurityFragment
import com.lornelix.core.ui.profile.view.ProfileShareCameraFragment
import com.lornelix.core.ui.profile.view.ProfileSharingEmailFragment
import com.lornelix.core.ui.profile.view.ProfileTwoFactorFragment
import com.lornelix.core.ui.profile.viewmodel.ProfileViewModel
import com.lornelix.core.util.KeyboardUtil
import com.lornelix.core.util.TimeZoneUtil
import com.lornelix.core.util.event.SelectEvent
import com.lornelix.core.util.select.SelectLauncher
import com.lornelix.core.util.select.model.SelectData
import com.lornelix.core.widget.ResponderWidget
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.lornelix.hanwha.android.R
import com.lornelix.hanwha.android.R as CoreR
import org.joda.time.DateTime

class ProfileActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before anything else runs. Reading it earlier throws, because it is
     * lateinit.
     */
    lateinit var binding: ActivityProfileBinding
    /**
     * Created in initView. updateHeaderMenu, onBackPressed and every show* method use it, so
     * initView must run before any of them.
     */
    private lateinit var sideMenuController: SideMenuController
    /**
     * Both support fields start as null. They are filled only by updateBrandSupport, which the
     * profile observer calls only when viewModel.brand is non-null, so the call and email actions
     * read whatever value that last run stored.
     */
    private var supportPhone: String? = null
    private var supportEmail: String? = null

    /**
     * Places the support call immediately when CALL_PHONE is already granted. Otherwise it only
     * asks for the permission, and the call is then placed from onRequestPermissionsResult under
     * REQUEST_CALL_PHONE.
     */
    private fun checkPhoneCallPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE), REQUEST_CALL_PHONE
            )
        } else {
            startActivity(
                Intent(Intent.ACTION_CALL).setData(
                    Uri.parse(
                        "tel:$supportPhone"
                    )
                )
            )
        }
    }

    private val viewModel: ProfileViewModel by viewModels()

    /**
     * Opens an input dialog prefilled with the stored PIN and adds a live requirement line beneath
     * it. It requires profile.value to be loaded, because it is dereferenced with !!.
     */
    private fun initSupportPin() {
        viewModel.dialogs.showInputDialog(
            InputDialog.create(this,
                getString(R.string.SupportPin),
                viewModel.profile.value!!.supportPin,
                required = true,
                onReceive = { value ->
                    if (value.length == 6) {
                        // A value of exactly six characters is accepted, e.g. "123456". It is
                        // shown in the row, set on the profile in place and saved with
                        // updateProfile. LiveData is not reassigned here, so the profile observer
                        // does not run for this edit.
                        binding.supportPinRow.value.setText(value)
                        viewModel.profile.value!!.supportPin = value
                        viewModel.updateProfile()
                    } else {
                        // Any other length, e.g. "12345", leaves the profile untouched and shows a
                        // notice instead. The notice reuses the confirmation dialog.
                        viewModel.dialogs.showConfirmationDialog(
                            ConfirmDialog.create(
                                this,
                                getString(R.string.SupportPinRequirement),
                                onReceive = {

                                }
                            )
                        )
                        // These lookups must follow showConfirmationDialog so that
                        // confirmationDialog refers to the notice just shown. They turn it into a
                        // single OK button, and its empty onReceive means OK saves nothing.
                        viewModel.dialogs.confirmationDialog!!.rootView.findViewById<MaterialButton>(CoreR.id.confirmation_dialog_yes)
                            .text =
                            getString(R.string.OK)
                        viewModel.dialogs.confirmationDialog!!.rootView.findViewById<MaterialButton>(CoreR.id.confirmation_dialog_no).visibility =
                            View.GONE
                    }
                })
        )

        // Reading inputDialog with !! depends on showInputDialog having been called just above.
        // The requirement line is added to that dialog's own view.
        val requirementsContainer = viewModel.dialogs.inputDialog!!.rootView.findViewById<LinearLayout>(
            CoreR.id.requirementsContainer
        )
        // The row is inflated without attaching it and then added by hand. The cast below requires
        // the layout's root view to be a TextView.
        val rowView = LayoutInflater.from(this)
            .inflate(R.layout.row_requirement, requirementsContainer, false)

        val requirementTextView: TextView = rowView as TextView
        requirementTextView.text = getString(R.string.SupportPinRequirement)
        requirementsContainer.addView(requirementTextView)

        // Colours the requirement from the stored PIN so that an existing six-character PIN shows
        // green at once. With no stored PIN, the colour is left unchanged until the user types.
        viewModel.profile.value?.supportPin?.let {
            updateSupportPinRules(it, requirementTextView)
        }

        // Recolours the requirement after every edit. For example, typing the sixth character
        // turns it green and a seventh turns it red.
        viewModel.dialogs.inputDialog!!.rootView.findViewById<EditText>(CoreR.id.input_dialog_value)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    updateSupportPinRules(s.toString(), requirementTextView)
                }

            })
    }

    /**
     * Sets titles and click handlers only; no profile data is shown yet. It runs before
     * initViewModel, so the toggle listeners already exist when the observer first sets isChecked,
     * which is why they check viewModel.isLoaded.
     */
    private fun initView() {
        binding.headerMenu.title.text =
            SessionManager.user?.firstName + " " + SessionManager.user?.lastName

        sideMenuController = SideMenuController(
            this,
            viewModel.disposables,
            SideMenuController.ButtonSelected.PROFILE,
            binding.drawerLayout
        )
        // The menu button doubles as Back while any subpage is on the fragment back stack, and
        // opens the drawer only on the main page.
        binding.headerMenu.menuButton.setOnClickListener {
            if (supportFragmentManager.backStackEntryCount > 0) {
                onBackPressed()
            } else {
                sideMenuController.openDrawer()
            }
        }
        // Only an isMaster value of exactly 1 hides sharing. A null user or any other value keeps
        // the section visible.
        if (SessionManager.user?.isMaster == 1) {
            binding.sharingHeader.visibility = View.GONE
            binding.sharingRow.root.visibility = View.GONE
        }
        binding.sharingRow.title.text = getString(R.string.Sharing)
        binding.sharingRow.arrow.visibility = View.VISIBLE
        binding.sharingRow.root.setOnClickListener {
            showSharing()
        }
        // The responder section starts hidden and is shown only by the account observer when the
        // account has responder cameras.
        binding.responderSection.visibility = View.GONE
        binding.responderActiveRow.title.text = getString(R.string.FirstResponderShare)
        binding.responderActiveRow.root.visibility = View.GONE
        // The toggle ignores taps, so the row handler decides the action. It asks to disable when
        // the toggle is checked and to activate when it is not, and the toggle is then updated
        // from the account observer.
        binding.responderActiveRow.toggle.isClickable = false
        binding.responderActiveRow.root.setOnClickListener {
            if (binding.responderActiveRow.toggle.isChecked) {
                viewModel.dialogs.showConfirmationDialog(
                    ConfirmDialog.create(
                        this,
                        getString(R.string.DisableFirstRespondersConfirmation),
                        onReceive = {
                            viewModel.setResponderActive(false)
                        }
                    )
                )
            } else {
                viewModel.dialogs.showConfirmationDialog(
                    ConfirmDialog.create(
                        this,
                        getString(R.string.ActivateFirstRespondersConfirmation),
                        onReceive = {
                            viewModel.setResponderActive(true)
                        }
                    )
                )
            }
        }
        binding.emailRow.title.text = getString(R.string.Email)
        binding.emailRow.root.setOnClickListener {
            // Email change is a chain: step 1 takes the new address (prefilled with the current
            // one), step 2 takes the password, then changeEmail runs. Step 3, the code entry, is
            // opened by the emailVerificationRequired observer. Nothing opens while
            // profileTransient has no email.
            viewModel.profileTransient.value?.email?.let { email ->
                viewModel.dialogs.showInputDialog(
                    InputDialog.create(this,
                        getString(R.string.NewEmailAddressStep1),
                        email,
                        onReceive = { newEmail ->
                            viewModel.dialogs.showInputDialog(
                                InputDialog.create(this,
                                    getString(R.string.NewEmailAddressStep2),
                                    "",
                                    number = false,
                                    onReceive = { password ->
                                        viewModel.changeEmail(newEmail, password)
                                    })
                            )
                        })
                )
            }
        }
        binding.alternateEmailRow.title.text = getString(R.string.AlternateEmailForAlerts)
        binding.alternateEmailRow.root.setOnClickListener {
            // The profile is mutated and then reassigned to its LiveData. Even though it is the
            // same object, setValue notifies the observer, which refreshes the rows and calls
            // updateProfile to save the change. The first- and last-name rows below follow the
            // same pattern.
            viewModel.profile.value?.let { profile ->
                viewModel.dialogs.showInputDialog(
                    InputDialog.create(this,
                        getString(R.string.AlternateEmailForAlerts),
                        profile.alternateEmail,
                        onReceive = { value ->
                            profile.alternateEmail = value
                            viewModel.profile.value = profile
                        })
                )
            }
        }
        binding.firstNameRow.title.text = getString(R.string.FirstName)
        binding.firstNameRow.root.setOnClickListener {
            viewModel.profile.value?.let { profile ->
                viewModel.dialogs.showInputDialog(
                    InputDialog.create(this,
                        getString(R.string.FirstName),
                        profile.firstName,
                        onReceive = { value ->
                            profile.firstName = value
                            viewModel.profile.value = profile
                        })
                )
            }
        }
        binding.lastNameRow.title.text = getString(R.string.LastName)
        binding.lastNameRow.root.setOnClickListener {
            viewModel.profile.value?.let { profile ->
                viewModel.dialogs.showInputDialog(
                    InputDialog.create(this,
                        getString(R.string.LastName),
                        profile.lastName,
                        onReceive = { value ->
                            profile.lastName = value
                            viewModel.profile.value = profile
                        })
                )
            }
        }
        binding.passwordRow.title.text = getString(R.string.Password)
        binding.passwordRow.arrow.visibility = View.VISIBLE
        binding.passwordRow.root.setOnClickListener {
            showChangePassword()
        }
        binding.signInSecurityRow.title.text = getString(R.string.SignInAndSecurity)
        binding.signInSecurityRow.arrow.visibility = View.VISIBLE
        binding.signInSecurityRow.root.setOnClickListener {
            showSignInAndSecurity()
        }
        binding.deviceSettingsRow.title.text = getString(R.string.DeviceSettings)
        binding.deviceSettingsRow.arrow.visibility = View.VISIBLE
        binding.deviceSettingsRow.root.setOnClickListener {
            showDeviceSettings()
        }
        binding.previewRow.title.text = getString(R.string.Preview)
        binding.previewRow.arrow.visibility = View.VISIBLE
        binding.previewRow.root.setOnClickListener {
            showPreviewSettings()
        }
        binding.supportPinRow.title.text = getString(R.string.SupportPin)
        binding.supportPinRow.root.setOnClickListener {
            initSupportPin()
        }
        binding.callSupportRow.title.text = getString(R.string.CallSupport)
        binding.callSupportRow.root.setOnClickListener {
            checkPhoneCallPermission()
        }
        binding.emailSupportRow.title.text = getString(R.string.EmailSupport)
        binding.emailSupportRow.root.setOnClickListener {
            sendEmailSupport()
        }
        binding.notifyOnAlertsRow.title.text = getString(R.string.NotifyOnAlerts)
        binding.notifyOnAlertsRow.arrow.visibility = View.VISIBLE
        binding.notifyOnAlertsRow.root.setOnClickListener {
            showNotifyOnAlert()
        }
        binding.emailNotificationRow.title.text = getString(R.string.EmailNotification)
        binding.emailNotificationRow.toggle.setOnCheckedChangeListener { _, isChecked ->
            // Changes are only saved once the profile has been loaded
            if (viewModel.isLoaded) {
                // The rule list is created on first use. Checking appends the entry and unchecking
                // removes its first occurrence. For example, ["one-push-0"] plus a checked email
                // toggle becomes ["one-push-0", "one-email-0"].
                viewModel.profile.value?.let { profile ->
                    if (profile.notifyRule == null) {
                        profile.notifyRule = ArrayList()
                    }
                    if (isChecked) {
                        profile.notifyRule!!.add("one-email-0")
                    } else {
                        profile.notifyRule!!.remove("one-email-0")
                    }
                    viewModel.updateProfile()
                }
            }
        }
        binding.pushNotificationRow.title.text = getString(R.string.PushNotification)
        // Mirrors the email toggle but uses the "one-push-0" entry in the same notifyRule list.
        binding.pushNotificationRow.toggle.setOnCheckedChangeListener { _, isChecked ->
            if (viewModel.isLoaded) {
                viewModel.profile.value?.let { profile ->
                    if (profile.notifyRule == null) {
                        profile.notifyRule = ArrayList()
                    }
                    if (isChecked) {
                        profile.notifyRule!!.add("one-push-0")
                    } else {
                        profile.notifyRule!!.remove("one-push-0")
                    }
                    viewModel.updateProfile()
                }
            }
        }
        binding.timeZoneRow.title.text = getString(R.string.TimeZone)
        binding.timeZoneRow.arrow.visibility = View.VISIBLE
        binding.timeZoneRow.root.setOnClickListener {
            showTimeZone()
        }
        binding.clock24HourRow.title.text = getString(R.string.Clock24Hour)
        // The profile stores the opposite flag: a checked 24-hour toggle saves
        // showTimeInFormatAMPM = false.
        binding.clock24HourRow.toggle.setOnCheckedChangeListener { _, isChecked ->
            if (viewModel.isLoaded) {
                viewModel.setShowTimeInFormatAMPM(!isChecked)
                viewModel.updateProfile()
            }
        }
        binding.millisecondRow.title.text = getString(R.string.MillisecondDisplay)
        binding.millisecondRow.toggle.setOnCheckedChangeListener { _, isChecked ->
            if (viewModel.isLoaded) {
                viewModel.setShowTimeInMilliseconds(isChecked)
                viewModel.updateProfile()
            }
        }
        binding.logoutRow.title.text = getString(R.string.Logout)
        binding.logoutRow.root.setOnClickListener {
            viewModel.dialogs.showConfirmationDialog(
                ConfirmDialog.create(
                    this,
                    getString(R.string.LogoutConfirmation),
                    onReceive = {
                        viewModel.logout(this)
                    }
                )
            )
        }
        // The year is inserted by the string template before format runs. The two %s slots then
        // receive the app name and the literal version string.
        binding.copyright.text = String.format(
            "©${DateTime.now().year}. %s %s",
            getString(R.string.app_name),
            "8.0.9"
        )
    }

    /**
     * Adds NotifyFragment on top instead of replacing, so the fragment underneath stays in the
     * container. Its arguments come from profileTransient and profile, and missing values go into
     * the bundle as nulls.
     */
    fun showNotifyOnAlertWhen() {
        viewModel.dialogs.dismiss()
        binding.headerMenu.title.text = getString(R.string.When)
        binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
        binding.headerMenu.actionButton.visibility = View.VISIBLE
        // The header action saves only when the fragment currently in the container is a
        // NotifyFragment. In any other case the tap does nothing.
        binding.headerMenu.actionButton.setOnClickListener {
            val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
            if (fragment is NotifyFragment) {
                fragment.save()
            }
        }
        sideMenuController.disable()
        val notifyFragment =
            NotifyFragment().also {
                val bundle = Bundle().apply {
                    putString(
                        "accountWorkDays",
                        viewModel.profileTransient.value?.accountWorkDays
                    )
                    putStringArray(
                        "accountWorkHours",
                        viewModel.profileTransient.value?.accountWorkHours
                    )
                    putString("userId", viewModel.profile.value?.id)
                    putString("userAccessType", viewModel.userAccessType)
                    putStringArray(
                        "accessPeriod",
                        viewModel.profile.value?.notifyPeriod
                    )

                    putParcelableArray(
                        "selectedAccessItems",
                        viewModel.selectedAccessItems?.toTypedArray()
                    )
                }
                it.arguments = bundle
            }
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragmentContainerView,
                notifyFragment
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Uses replace, so the current subpage is removed until Back pops this transaction.
     */
    fun showTwoFactorAuthentication() {
        viewModel.dialogs.dismiss()
        binding.headerMenu.title.text = getString(R.string.TwoFactorAuthentication)
        binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
        binding.headerMenu.actionButton.visibility = View.VISIBLE
        sideMenuController.disable()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                ProfileTwoFactorFragment()
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Handles only results that carry a SelectEvent under "data_key"; anything else returns early.
     * Reassigning the profile runs its observer, which shows the new zone and calls updateProfile
     * to save it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val data = data?.getSerializableExtra("data_key") as? SelectEvent ?: return
        val profile = viewModel.profile.value
        // Request code 0 belongs to the time zone selection
        if (profile != null && data.requestCode == 0) {
            profile.timezone = data.value
            viewModel.profile.value = profile
        }
    }

    /**
     * Back is consumed in this order: close the open drawer, let the dialogs handle it, then pop a
     * subpage. With an empty back stack none of these applies and super is not called, so Back
     * leaves the activity open.
     */
    override fun onBackPressed() {
        if (sideMenuController.closeIfOpen()) {
            return
        }
        if (viewModel.dialogs.handleBackPressed(this)) {
            return
        }
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
            // The header is chosen from the last fragment in the manager's list after the pop.
            // Passing null or an unmatched type restores the main-page header.
            val fragments = supportFragmentManager.fragments
            val lastFragment = fragments.lastOrNull()
            updateHeaderMenu(lastFragment)
        }
    }

    /**
     * The order is required: the binding must exist before initView, initView creates
     * sideMenuController used by updateHeaderMenu, and observers are registered before loadData so
     * the first results are shown.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initViewModel()
        updateHeaderMenu()
        viewModel.loadData()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The call is placed only for REQUEST_CALL_PHONE with a granted first result. A denial, an
        // empty result or any other request code shows the no-permission toast.
        if (requestCode == REQUEST_CALL_PHONE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(
                Intent(Intent.ACTION_CALL).setData(
                    Uri.parse(
                        "tel:$supportPhone"
                    )
                )
            )
        } else {
            Toast.makeText(
                this,
                R.string.NoPermissionsGranted,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Hands the header buttons to the view model, then titles the header by fragment type. Any
     * other fragment, or none, restores the main header, re-derives userName and re-enables the
     * side menu. In every case it then hides the add and action buttons and clears the search
     * text.
     */
    private fun updateHeaderMenu(fragment: Fragment? = null) {
        viewModel.setActionButton(binding.headerMenu.actionButton)
        viewModel.setAddButton(binding.headerMenu.addButton)
        if (fragment != null && fragment is ProfileNotifyFragment) {
            binding.headerMenu.title.text = getString(R.string.NotifyOnAlerts)
            binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
            sideMenuController.disable()
        } else if (fragment != null && fragment is ProfileSecurityFragment) {
            binding.headerMenu.title.text = getString(R.string.SignInAndSecurity)
            binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
            sideMenuController.disable()
        } else if (fragment != null && fragment is ProfileShareCameraFragment) {
            binding.headerMenu.title.text = getString(R.string.Sharing)
            binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
            binding.headerMenu.searchButton.visibility = View.VISIBLE
            sideMenuController.disable()
        } else {
            // Setting userName runs its observer, which writes the title only when the back stack
            // is empty.
            viewModel.profile.value?.let {
                viewModel.userName.value =
                    it.firstName + " " + it.lastName
            }
            KeyboardUtil.hideKeyboard(this, binding.headerMenu.searchBar)
            binding.headerMenu.searchButton.visibility = View.GONE
            binding.headerMenu.menuButton.setImageResource(R.drawable.ic_menu)
            binding.headerMenu.actionButton.setTextColor(ContextCompat.getColor(this, R.color.light))
            sideMenuController.enable()
        }
        binding.headerMenu.addButton.visibility = View.GONE
        binding.headerMenu.actionButton.visibility = View.GONE

        binding.headerMenu.searchBar.setText("")
    }

    /**
     * Binds view-model state to the screen. The profile observer copies each non-null field into
     * its row (null fields keep the previous text), sets the toggles, fills the brand support rows
     * and then calls updateProfile. That final call is how reassigned profile edits get saved.
     */
    private fun initViewModel() {
        viewModel.profile
            .observe(this) {
                it.alternateEmail?.let {
                    binding.alternateEmailRow.value.setText(it)
                }
                it.firstName?.let {
                    binding.firstNameRow.value.setText(it)
                }
                it.lastName?.let {
                    binding.lastNameRow.value.setText(it)
                }
                it.timezone?.let {
                    binding.timeZoneRow.value.setText(it)
                }
                it.supportPin?.let {
                    binding.supportPinRow.value.setText(it)
                }
                it.notifyRule?.let {
                    // Setting isChecked here fires the toggle listeners from initView only when
                    // the value changes. Those listeners act only once viewModel.isLoaded is set.
                    binding.emailNotificationRow.toggle.isChecked = it.contains("one-email-0")
                    binding.pushNotificationRow.toggle.isChecked = it.contains("one-push-0")
                }
                binding.clock24HourRow.toggle.isChecked = !it.showTimeInFormatAMPM
                binding.millisecondRow.toggle.isChecked = it.showTimeInMilliseconds

                if (it.notifyPeriod != null) {
                    // Matches notifyPeriodName against fixed English labels. "24 hours" and any
                    // unknown name both map to the 24-hour text, and nothing is set when
                    // notifyPeriod is null.
                    val notifyPeriodText = when (viewModel.notifyPeriodName) {
                        "Custom hours" -> resources.getText(R.string.CustomHours).toString()
                        "Work Hours" -> resources.getText(R.string.WorkHours).toString()
                        "Not working hours" -> resources.getText(R.string.NonWorkHours).toString()
                        "24 hours" -> resources.getText(R.string.Hours24).toString()
                        else -> resources.getText(R.string.Hours24).toString()
                    }
                    viewModel.setNotifyPeriodText(notifyPeriodText)
                }

                // Fills userName only on the first emission, so later profile updates do not
                // overwrite it. updateHeaderMenu re-derives it when returning to the main page.
                if (viewModel.userName.value == null) {
                    viewModel.userName.value =
                        it.firstName + " " + it.lastName
                }
                val brand = viewModel.brand
                if (brand != null) {
                    updateBrandSupport(brand)
                }
                viewModel.updateProfile()
            }
        viewModel.status
            .observe(this) {
                if (it == ProfileViewModel.Status.LOADING) {
                    binding.loadingLayout.visibility = View.VISIBLE
                    binding.loadingAnimation.playAnimation()
                } else {
                    binding.loadingLayout.visibility = View.GONE
                    binding.loadingAnimation.cancelAnimation()
                }
            }
        viewModel.email
            .observe(this) {
                binding.emailRow.value.text = it
            }
        // Step 3 of the email change: a numeric code passed to confirmEmail. A false value shows
        // nothing.
        viewModel.emailVerificationRequired
            .observe(this) {
                if (it) {
                    viewModel.dialogs.showInputDialog(
                        InputDialog.create(this,
                            getString(R.string.NewEmailAddressStep3),
                            "",
                            number = true,
                            onReceive = { value ->
                                viewModel.confirmEmail(value)
                            })
                    )
                }
            }
        viewModel.userName
            .observe(this) {
                // Writes the title only on the main page, so a subpage title set by a show* method
                // is kept while that subpage is open.
                if (supportFragmentManager.backStackEntryCount == 0) {
                    binding.headerMenu.title.text = it
                    sideMenuController.refresh()
                }
            }
        viewModel.account
            .observe(this) {
                val accountResponse = it
                // A null or empty camera list hides the responder rows. A responderActive value of
                // null counts as off.
                val hasResponderCameras =
                    accountResponse.responderCameras != null && accountResponse.responderCameras!!.isNotEmpty()
                binding.responderSection.visibility = if (hasResponderCameras) View.VISIBLE else View.GONE
                binding.responderActiveRow.root.visibility = if (hasResponderCameras) View.VISIBLE else View.GONE
                binding.responderActiveRow.toggle.isChecked = accountResponse.responderActive == true
                ResponderWidget.updateAll(this)
            }
        viewModel.snackbarMessage
            .observe(this) {
                Snackbar.make(binding.root, it, Snackbar.LENGTH_LONG).show()
            }
        viewModel.toastMessage
            .observe(this) {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Users whose isMaster is 1 get the app's own support phone and email under the default row
     * titles. Everyone else gets the brand's contacts under reseller titles. In both cases a null
     * or empty value hides its row.
     */
    private fun updateBrandSupport(brand: Brand) {
        if (SessionManager.user?.isMaster == 1) {
            supportPhone = resources.getString(R.string.support_phone)
            supportEmail = resources.getString(R.string.support_email)
            binding.callSupportRow.root.visibility =
                if (supportPhone.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.emailSupportRow.root.visibility =
                if (supportEmail.isNullOrEmpty()) View.GONE else View.VISIBLE
        } else {
            supportPhone = brand.brandSupportPhone
            supportEmail = brand.brandSupportEmail

            if (supportPhone.isNullOrEmpty()) {
                binding.callSupportRow.root.visibility = View.GONE
            } else {
                binding.callSupportRow.root.visibility = View.VISIBLE
                binding.callSupportRow.title.text = getString(R.string.CallResellers)
            }
            if (supportEmail.isNullOrEmpty()) {
                binding.emailSupportRow.root.visibility = View.GONE
            } else {
                binding.emailSupportRow.root.visibility = View.VISIBLE
                binding.emailSupportRow.title.text = getString(R.string.ContactResellers)
            }
        }
    }

    /**
     * Colours the requirement line green at exactly six characters and red otherwise. For example,
     * "" and "1234567" are red and "654321" is green.
     */
    private fun updateSupportPinRules(
        supportPin: String,
        maxRuleTextView: TextView
    ) {
        // A support PIN must have exactly six characters
        if (supportPin.length == 6) {
            maxRuleTextView.setTextColor(ContextCompat.getColor(this, R.color.green))
        } else {
            maxRuleTextView.setTextColor(ContextCompat.getColor(this, R.color.red))
        }
    }

    /**
     * Adds instead of replaces, so the sharing list stays underneath. The chosen camera is stored
     * in the view model before the fragment is committed, and the header shows the camera name
     * with the add button.
     */
    fun showSharingEmail(camera: Device) {
        viewModel.dialogs.dismiss()
        binding.headerMenu.title.text = camera.name
        binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
        binding.headerMenu.actionButton.visibility = View.GONE
        binding.headerMenu.addButton.visibility = View.VISIBLE
        binding.headerMenu.searchButton.visibility = View.GONE
        sideMenuController.disable()
        KeyboardUtil.hideKeyboard(this, binding.headerMenu.searchBar)
        viewModel.setCamera(camera)
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fragmentContainerView,
                ProfileSharingEmailFragment()
            )
            .addToBackStack(null)
            .commit()
    }

    private fun sendEmailSupport() {
        val appName = getString(R.string.app_name)
        // Missing names become the text "null" through the elvis fallbacks. Email and account
        // number print "null" through the string template when the user is absent.
        val name =
            "${SessionManager.user?.firstName ?: "null"} ${SessionManager.user?.lastName ?: "null"}"
        val email = SessionManager.user?.email
        val accountNumber = SessionManager.user?.userId
        val osBuild = System.getProperty("os.version")
        val device = Build.DEVICE
        val version = Build.VERSION.SDK_INT
        val model = Build.MODEL
        val product = Build.PRODUCT
        val subject = "$appName 8.0.9 issue(s) report from $name"
        // trimIndent removes the shared leading indentation so each field starts at column 0. The
        // body ends at "Description:" for the user to continue.
        val body = """
            Name: $name
            Email: $email
            Account Number: $accountNumber
            Device: $device $version $osBuild $model $product
            APP Version: $appName 8.0.9
            Description:
        """.trimIndent()

        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            // The recipient is whatever updateBrandSupport last stored. A chooser lets the user
            // pick the mail app.
            putExtra(Intent.EXTRA_EMAIL, arrayOf(supportEmail))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.Send)))
    }

    /**
     * Replaces the current subpage with the password page and shows the header action button.
     */
    private fun showChangePassword() {
        viewModel.dialogs.dismiss()
        binding.headerMenu.title.text = getString(R.string.ChangePassword)
        binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
        binding.headerMenu.actionButton.visibility = View.VISIBLE
        sideMenuController.disable()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                ProfilePasswordFragment()
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Replaces the current subpage with device settings and hides the header action button.
     */
    private fun showDeviceSettings() {
        viewModel.dialogs.dismiss()
        binding.headerMenu.title.text = getString(R.string.DeviceSettings)
        binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
        binding.headerMenu.actionButton.visibility = View.GONE
        sideMenuController.disable()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                ProfileDeviceSettingsFragment()
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Passes this activity to the fragment. updateHeaderMenu recognises this type on Back and
     * restores its title.
     */
    private fun showNotifyOnAlert() {
        viewModel.dialogs.dismiss()
        binding.headerMenu.title.text = getString(R.string.NotifyOnAlerts)
        binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
        binding.headerMenu.actionButton.visibility = View.GONE
        sideMenuController.disable()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                ProfileNotifyFragment(this)
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Unlike the other openers, this leaves the action button's visibility as it already was.
     */
    private fun showPreviewSettings() {
        viewModel.dialogs.dismiss()
        binding.headerMenu.title.text = getString(R.string.ManagePreviews)
        binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
        sideMenuController.disable()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                ProfilePreviewFragment()
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Shows the header search button for the camera list. updateHeaderMenu keeps it visible when
     * Back returns to this fragment.
     */
    private fun showSharing() {
        viewModel.dialogs.dismiss()
        binding.headerMenu.title.text = getString(R.string.Sharing)
        binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
        binding.headerMenu.actionButton.visibility = View.GONE
        binding.headerMenu.searchButton.visibility = View.VISIBLE
        sideMenuController.disable()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                ProfileShareCameraFragment(this)
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Passes this activity to the fragment, and it is recognised by type in updateHeaderMenu.
     */
    private fun showSignInAndSecurity() {
        viewModel.dialogs.dismiss()
        binding.headerMenu.title.text = getString(R.string.SignInAndSecurity)
        binding.headerMenu.menuButton.setImageResource(R.drawable.ic_arrow_back)
        binding.headerMenu.actionButton.visibility = View.GONE
        sideMenuController.disable()
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentContainerView,
                ProfileSecurityFragment(this)
            )
            .addToBackStack(null)
            .commit()
    }

    /**
     * Preselects the stored zone by its position in the zone list. A null zone selects index 0,
     * and a zone missing from the list yields -1 from indexOf. The same list serves as both labels
     * and values.
     */
    private fun showTimeZone() {
        viewModel.dialogs.dismiss()
        val timezone = viewModel.profile.value?.timezone
        val id = if (timezone != null) TimeZoneUtil.timeZones()
            .indexOf(timezone) else 0
        val dialog = SelectData.Single(
            getString(R.string.TimeZone),
            TimeZoneUtil.timeZones(),
            TimeZoneUtil.timeZones(),
            id,
            0
        )
        // Request code 0 is the one onActivityResult matches to apply the chosen zone.
        SelectLauncher.start(dialog, this, 0)
    }

    companion object {
        /**
         * Ties the CALL_PHONE permission request to its result handler in
         * onRequestPermissionsResult.
         */
        const val REQUEST_CALL_PHONE = 101
        const val MODE_HOME = 0
        const val MODE_SUBPAGE = 1
        const val TAG = "ProfileActivity"
    }
}
