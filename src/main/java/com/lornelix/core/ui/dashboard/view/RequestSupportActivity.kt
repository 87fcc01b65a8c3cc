/*
 * Shows a form for requesting support for a camera, fills it from the launch intent, and sends it
 * as a subject and a plain-text body through VMSDeviceAPIClient. Each form value lives in a
 * LiveData of RequestSupportViewModel. A row's click handler opens an input dialog that writes
 * back to the ViewModel, and the observers registered in initViewModel copy each change into that
 * row's value text. Submit runs validateForm and then sendRequest, which sets uiStatus to UPDATING
 * so the progress overlay shows. On the main thread the result either closes the screen with a
 * toast or resets the status to READY.
 */
package com.lornelix.core.ui.dashboard.view

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.lornelix.core.dialog.DialogFactory
import com.lornelix.core.network.ApiManager
import com.lornelix.core.ui.dashboard.api.VMSDeviceAPIClient
import com.lornelix.core.ui.dashboard.viewmodel.RequestSupportViewModel
import com.lornelix.hanwha.android.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class RequestSupportActivity : AppCompatActivity() {
    /**
     * Scoped to the activity's ViewModelStore, so the form values outlive configuration changes
     * such as rotation while the activity itself is recreated.
     */
    private val viewModel: RequestSupportViewModel by viewModels()
    private var inputDialogView: View? = null

    /**
     * Built when the activity object is constructed, before onCreate, from the client held by the
     * ApiManager singleton.
     */
    private val apiClient: VMSDeviceAPIClient =
        VMSDeviceAPIClient(
            ApiManager.getInstance().getClient()
        )

    /**
     * Holds the pending support request so onDestroy can cancel it.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request_support)

        // initView has to run first: the observers added in initViewModel receive the current
        // value as soon as they are registered, and they write into the row views that initView
        // has labelled.
        initView()
        initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Disposing drops a request still in flight, so its success or error callback cannot show
        // a toast or navigate on a destroyed activity.
        compositeDisposable.dispose()
    }

    fun onReset() {
    }

    private fun hideProgress() {
        findViewById<ConstraintLayout>(R.id.request_support_pb).visibility = View.GONE
    }

    private fun showProgress() {
        findViewById<ConstraintLayout>(R.id.request_support_pb).visibility = View.VISIBLE
    }

    /**
     * Each form row is an included layout with the same two child ids: text_item_text_name holds
     * the label and text_item_text_value holds the current value. Every row is looked up first,
     * then its child.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.RequestCameraSupport)
        findViewById<TextView>(R.id.btn_save).text = getString(R.string.Submit)

        findViewById<View>(R.id.row_make).findViewById<TextView>(R.id.text_item_text_name).text =
            getString(R.string.Make)
        findViewById<View>(R.id.row_make).setOnClickListener { v -> onMakeClick(this, v) }

        findViewById<View>(R.id.row_model).findViewById<TextView>(R.id.text_item_text_name).text =
            getString(R.string.Model)
        findViewById<View>(R.id.row_model).setOnClickListener { v -> onModelClick(this, v) }

        findViewById<View>(R.id.row_camera_ip).findViewById<TextView>(R.id.text_item_text_name).text =
            getString(R.string.CameraIP)
        findViewById<View>(R.id.row_camera_ip).setOnClickListener { v -> onCameraIpClick(this, v) }

        findViewById<View>(R.id.row_camera_username).findViewById<TextView>(R.id.text_item_text_name).text =
            getString(R.string.CameraUsername)
        findViewById<View>(R.id.row_camera_username).setOnClickListener { v -> onCameraUsernameClick(this, v) }

        // Only the password row's value text is masked; the other rows show their values as plain
        // text.
        findViewById<View>(R.id.row_camera_password).findViewById<TextView>(R.id.text_item_text_value).inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        findViewById<View>(R.id.row_camera_password).findViewById<TextView>(R.id.text_item_text_name).text =
            getString(R.string.CameraPassword)
        findViewById<View>(R.id.row_camera_password).setOnClickListener { v -> onCameraPasswordClick(this, v) }

        findViewById<View>(R.id.row_contact_email).findViewById<TextView>(R.id.text_item_text_name).text =
            getString(R.string.ContactEmail)
        findViewById<View>(R.id.row_contact_email).setOnClickListener { v -> onContactEmailClick(this, v) }

        findViewById<View>(R.id.row_contact_phone).findViewById<TextView>(R.id.text_item_text_name).text =
            getString(R.string.ContactPhone)
        findViewById<View>(R.id.row_contact_phone).setOnClickListener { v -> onContactPhoneClick(this, v) }

        findViewById<View>(R.id.row_notes).findViewById<TextView>(R.id.text_item_text_name).text =
            getString(R.string.Notes)
        findViewById<View>(R.id.row_notes).setOnClickListener { v -> onNotesClick(this, v) }


        findViewById<TextView>(R.id.btn_save).visibility = View.VISIBLE
        findViewById<TextView>(R.id.btn_save).setOnClickListener { v -> onSaveClick(this, v) }

        findViewById<View>(R.id.header_menu).findViewById<LinearLayout>(R.id.btn_back)
            .setOnClickListener { v -> onBackClick(this, v) }
    }

    private fun initViewModel() {
        // lastNonConfigurationInstance is non-null only when the activity is recreated after a
        // configuration change. Skipping the seeding in that case keeps edits the user made in the
        // retained ViewModel instead of resetting them to the intent extras.
        if (lastNonConfigurationInstance == null && intent?.extras != null) {
            // camera_name carries make and model separated by "|"
            intent?.getStringExtra("camera_name")?.let {
                // The extra must contain a "|". Text before the first "|" becomes the make and
                // text between the first and second becomes the model, so "A|B2" gives make "A"
                // and model "B2".
                viewModel.make.value = it.split("|")[0]
                viewModel.model.value = it.split("|")[1]
            }
            // Missing extras become empty strings rather than null, which the click handlers' !!
            // reads depend on.
            viewModel.cameraIp.value = intent?.getStringExtra("ip") ?: ""
            viewModel.contactEmail.value = intent?.getStringExtra("contact_email") ?: ""
            viewModel.contactPhone.value = intent?.getStringExtra("contact_phone") ?: ""

            viewModel.accountId.value = intent?.getStringExtra("account_id") ?: ""
            viewModel.bridge.value = intent?.getStringExtra("bridge") ?: ""
            viewModel.bridgeSerial.value = intent?.getStringExtra("bridge_serial") ?: ""
            viewModel.requestedBy.value = intent?.getStringExtra("user_name") ?: ""

            // These three fields never come from the intent and always start empty, so validation
            // fails until the user enters a username and password.
            viewModel.cameraUsername.value = ""
            viewModel.cameraPassword.value = ""
            viewModel.notes.value = ""
        }

        viewModel.make.observe(this) { setMakeText(this, it) }
        viewModel.model.observe(this) { setModelText(this, it) }
        viewModel.cameraIp.observe(this) { setCameraIpText(this, it) }
        viewModel.cameraUsername.observe(this) { setCameraUsernameText(this, it) }
        viewModel.cameraPassword.observe(this) { setCameraPasswordText(this, it) }
        viewModel.contactEmail.observe(this) { setContactEmailText(this, it) }
        viewModel.contactPhone.observe(this) { setContactPhoneText(this, it) }
        viewModel.notes.observe(this) { setNotesText(this, it) }
        // onStatusChanged only toggles the progress overlay; the form values are rendered by the
        // eight observers above.
        viewModel.uiStatus.observe(this) { onStatusChanged(this, it) }
    }

    /**
     * The handlers take the activity as an argument instead of using this, and they can reach its
     * private members because a companion object sits inside the class's scope.
     */
    companion object {
        fun getActivityViewModel(activity: RequestSupportActivity) =
            activity.viewModel

        fun setModelText(activity: RequestSupportActivity, model: String?) {
            activity.findViewById<View>(R.id.row_model)
                .findViewById<TextView>(R.id.text_item_text_value).text = model
        }

        fun setCameraIpText(activity: RequestSupportActivity, ip: String?) {
            activity.findViewById<View>(R.id.row_camera_ip)
                .findViewById<TextView>(R.id.text_item_text_value).text = ip
        }

        fun setCameraUsernameText(activity: RequestSupportActivity, username: String?) {
            activity.findViewById<View>(R.id.row_camera_username)
                .findViewById<TextView>(R.id.text_item_text_value).text = username
        }

        fun setCameraPasswordText(activity: RequestSupportActivity, password: String?) {
            activity.findViewById<View>(R.id.row_camera_password)
                .findViewById<TextView>(R.id.text_item_text_value).text = password
        }

        fun setContactEmailText(activity: RequestSupportActivity, email: String?) {
            activity.findViewById<View>(R.id.row_contact_email)
                .findViewById<TextView>(R.id.text_item_text_value).text = email
        }

        fun setContactPhoneText(activity: RequestSupportActivity, phone: String?) {
            activity.findViewById<View>(R.id.row_contact_phone)
                .findViewById<TextView>(R.id.text_item_text_value).text = phone
        }

        fun setNotesText(activity: RequestSupportActivity, notes: String?) {
            activity.findViewById<View>(R.id.row_notes)
                .findViewById<TextView>(R.id.text_item_text_value).text = notes
        }

        fun setMakeText(activity: RequestSupportActivity, make: String?) {
            activity.findViewById<View>(R.id.row_make)
                .findViewById<TextView>(R.id.text_item_text_value).text = make
        }

        /**
         * Nothing is sent unless validation passes; validateForm shows its own toast explaining
         * which field failed.
         */
        fun onSaveClick(activity: RequestSupportActivity, v: View) {
            if (!activity.validateForm()) return

            activity.sendRequest()
        }

        fun onBackClick(activity: RequestSupportActivity, v: View) {
            activity.onBackPressed()
        }

        /**
         * Only READY and UPDATING change the UI. A null status or any other value leaves the
         * overlay as it is.
         */
        fun onStatusChanged(
            activity: RequestSupportActivity,
            status: RequestSupportViewModel.UI_STATUS?,
        ) {
            when (status) {
                RequestSupportViewModel.UI_STATUS.READY -> activity.hideProgress()
                RequestSupportViewModel.UI_STATUS.UPDATING -> activity.showProgress()
                else -> {}
            }
        }

        /**
         * uiStatus is not set back to READY here because the screen is closed straight away.
         */
        fun onSendSuccess(activity: RequestSupportActivity) {
            Toast.makeText(
                activity, R.string.SuccessfullyRequestedSupportForCamera, Toast.LENGTH_LONG
            ).show()

            activity.onBackPressed()
        }

        /**
         * Every failure shows the same message, whatever the throwable t holds. Resetting the
         * status to READY hides the overlay so the user can correct the form and submit again.
         */
        fun onSendError(activity: RequestSupportActivity, t: Throwable) {
            Toast.makeText(
                activity,
                activity.getString(R.string.ResourceNotFoundError),
                Toast.LENGTH_SHORT
            )
                .show()
            activity.viewModel.uiStatus.value = RequestSupportViewModel.UI_STATUS.READY
        }

        /**
         * The dialog starts with the current ViewModel value, which !! requires to be non-null, so
         * initViewModel must have seeded it. The callback writes the edited text back to the
         * ViewModel, and the make observer then updates the row.
         */
        fun onMakeClick(activity: RequestSupportActivity, v: View) {
            activity.inputDialogView =
                DialogFactory.showInputDialog(
                    activity,
                    activity.getString(R.string.Make),
                    activity.viewModel.make.value!!,
                ) { body: String ->
                    getActivityViewModel(activity).make.value = body
                }
        }

        fun onModelClick(activity: RequestSupportActivity, v: View) {
            activity.inputDialogView =
                DialogFactory.showInputDialog(
                    activity,
                    activity.getString(R.string.Model),
                    activity.viewModel.model.value!!,
                ) { body: String ->
                    getActivityViewModel(activity).model.value = body
                }
        }

        fun onCameraIpClick(activity: RequestSupportActivity, v: View) {
            activity.inputDialogView =
                DialogFactory.showInputDialog(
                    activity,
                    activity.getString(R.string.CameraIP),
                    activity.viewModel.cameraIp.value!!,
                ) { body: String ->
                    getActivityViewModel(activity).cameraIp.value = body
                }
        }

        fun onCameraUsernameClick(activity: RequestSupportActivity, v: View) {
            activity.inputDialogView =
                DialogFactory.showInputDialog(
                    activity,
                    activity.getString(R.string.CameraUsername),
                    activity.viewModel.cameraUsername.value!!,
                ) { body: String ->
                    getActivityViewModel(activity).cameraUsername.value = body
                }
        }

        /**
         * isPasswordType asks the dialog to mask its input, matching the masked value text on the
         * password row.
         */
        fun onCameraPasswordClick(activity: RequestSupportActivity, v: View) {
            activity.inputDialogView =
                DialogFactory.showInputDialog(
                    activity,
                    activity.getString(R.string.CameraPassword),
                    activity.viewModel.cameraPassword.value!!,
                    isPasswordType = true,
                ) { body: String ->
                    getActivityViewModel(activity).cameraPassword.value = body
                }
        }

        fun onContactEmailClick(activity: RequestSupportActivity, v: View) {
            activity.inputDialogView =
                DialogFactory.showInputDialog(
                    activity,
                    activity.getString(R.string.ContactEmail),
                    activity.viewModel.contactEmail.value!!,
                ) { body: String ->
                    getActivityViewModel(activity).contactEmail.value = body
                }
        }

        fun onContactPhoneClick(activity: RequestSupportActivity, v: View) {
            activity.inputDialogView =
                DialogFactory.showInputDialog(
                    activity,
                    activity.getString(R.string.ContactPhone),
                    activity.viewModel.contactPhone.value!!,
                ) { body: String ->
                    getActivityViewModel(activity).contactPhone.value = body
                }
        }

        fun onNotesClick(activity: RequestSupportActivity, v: View) {
            activity.inputDialogView =
                DialogFactory.showInputDialog(
                    activity,
                    activity.getString(R.string.Notes),
                    activity.viewModel.notes.value!!,
                ) { body: String ->
                    getActivityViewModel(activity).notes.value = body
                }
        }
    }

    /**
     * The subject is a fixed localized string. Setting UPDATING before subscribing shows the
     * overlay for as long as the request runs, and the callbacks are moved to the main thread
     * because both of them touch views and LiveData.
     */
    private fun sendRequest() {
        val subject = getString(R.string.RequestSupportForCamera)
        val body = getMessage()

        viewModel.uiStatus.value = RequestSupportViewModel.UI_STATUS.UPDATING
        compositeDisposable.add(
            apiClient.requestSupport(subject, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSendSuccess(this) }, { t: Throwable -> onSendError(this, t) })
        )
    }

    private fun validateForm(): Boolean {
        // Asterisks are stripped before the length check, so "10.0.0.*" becomes "10.0.0." with 7
        // characters and passes, while "1.2.3" has 5 and fails.
        val ip = viewModel.cameraIp.value?.replace("*", "") ?: ""
        val username = viewModel.cameraUsername.value ?: ""
        val password = viewModel.cameraPassword.value ?: ""

        // The checks run in this order and stop at the first failure, so only one toast appears
        // even when several fields are missing.
        if (ip.length < 7) {
            Toast.makeText(this, R.string.IPAddressIsRequired, Toast.LENGTH_SHORT).show()
            return false
        }
        if (username.isEmpty()) {
            Toast.makeText(this, R.string.UsernameRequired, Toast.LENGTH_SHORT).show()
            return false
        }
        if (password.isEmpty()) {
            Toast.makeText(this, R.string.PasswordRequired, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Builds one line per field, each ending in " \r\n", and joins the lines with no separator.
     * For example, bridge "b1" produces "Bridge: b1 \r\n". Null values become empty text, so a
     * label is never dropped.
     */
    private fun getMessage(): String {
        val body = mutableListOf<String>()

        body.add("Bridge: " + (viewModel.bridge.value ?: "") + " \r\n")
        body.add("Bridge Serial: " + (viewModel.bridgeSerial.value ?: "") + " \r\n")
        body.add("Account: " + (viewModel.accountId.value ?: "") + " \r\n")
        body.add("Requested By: " + (viewModel.requestedBy.value ?: "") + " \r\n")

        body.add("Make: " + (viewModel.make.value ?: "") + " \r\n")
        body.add("Model: " + (viewModel.model.value ?: "") + " \r\n")
        // As in validateForm, asterisks are removed from the IP before it is sent, so the sent
        // address matches the one that was checked.
        body.add((viewModel.cameraIp.value ?: "").let { "IP: " + it.replace("*", "") + " \r\n" })
        body.add("Username: " + (viewModel.cameraUsername.value ?: "") + " \r\n")
        body.add("Password: " + (viewModel.cameraPassword.value ?: "") + " \r\n")
        body.add("Email: " + (viewModel.contactEmail.value ?: "") + " \r\n")
        body.add("Phone: " + (viewModel.contactPhone.value ?: "") + " \r\n")
        // Notes is the last line and ends with a single space and no line break.
        body.add("Notes: " + (viewModel.notes.value ?: "") + " ")

        return body.joinToString("")
    }
}
