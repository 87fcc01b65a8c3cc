/*
 * Screen for changing the bridge password. Two condition text fields are validated in order, and a
 * "change_password" request is sent through a BridgeManager that logs to the activity's console.
 * On success the fragment pops itself off the back stack; on failure it shows an error toast. Only
 * the back and text-button toolbar callbacks act; the others do nothing or defer to the interface
 * defaults. The request subscription is kept in disposables, which onDestroyView clears, so a late
 * result never touches a destroyed binding.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.bridge_configurator.BridgeManager
import com.lornelix.core.component.bridge_configurator.model.BridgeResponse
import com.lornelix.core.component.text_field.EenConditionTextField.ErrorCondition
import app.ui.binding.ChangePasswordBridgeBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ChangePasswordBridgeConfiguratorFragment: BindingFragment<ChangePasswordBridgeBinding>(ChangePasswordBridgeBinding::inflate),
    EenToolbar.Listener {

    lateinit var bridgeManager: BridgeManager

    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This works only when the host is BridgeConfiguratorActivity; any other host throws
        // ClassCastException.
        val consoleManager = (activity as BridgeConfiguratorActivity).consoleManager
        // A new BridgeManager is created each time the view is created, and the shared console is
        // its listener.
        bridgeManager = BridgeManager(listener = consoleManager)

        binding.toolbar.setListener(this)

        // A password is rejected when it is blank or longer than 64 characters. For example, a
        // 65-character password fails with InvalidLength.
        binding.newPassword.setConditions(listOf(
            ErrorCondition({it.isBlank()}, getString(R.string.NewPasswordCannotBeEmpty)),
            ErrorCondition({it.length > 64}, getString(R.string.InvalidLength)),
        ))
        binding.confirmNewPassword.setConditions(listOf(
            ErrorCondition({it != binding.newPassword.text}, getString(R.string.PasswordsDoNotMatch)),
        ))
    }

    override fun onDestroyView() {
        // clear() disposes a pending request but leaves the container usable if the view is
        // created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onSearchIconClick(toolbar: EenToolbar) {
        super.onSearchIconClick(toolbar)
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun onCustomClick(view: View) {
        super.onCustomClick(view)
    }

    override fun onCustomStartClick() { }
    override fun onSearchAreaClick() { }

    override fun onSearchModeChanged(active: Boolean) { }
    override fun onSortClick(view: View) { super.onSortClick(view) }

    override fun onMoreClick(view: View) { super.onMoreClick(view) }
    override fun onSnapshotClick() { }

    override fun onSearchCancel() { }
    override fun onSearchSubmit(value: String) {
        super.onSearchSubmit(value)
    }

    override fun onSearchValueChange(value: String) {
        super.onSearchValueChange(value)
    }

    override fun onTextButtonClick() {

        val newPasswordField = binding.newPassword
        newPasswordField.validate()

        if (newPasswordField.valid) {

            val confirmNewPasswordfield = binding.confirmNewPassword
            // The confirmation is checked only after the new password passes, so a mismatch error
            // is never shown next to an invalid new password.
            confirmNewPasswordfield.validate()

            if (confirmNewPasswordfield.valid) {
                submitPasswordChange()
            }
        }
    }

    private fun submitPasswordChange() {

        // Shown until a result arrives; only the error paths hide it again.
        binding.progressBar.visibility = View.VISIBLE

        // Runs on the io scheduler, and the result is delivered on the main thread so the views
        // can be touched.
        bridgeManager.request("change_password", BridgeResponse::class.java, mapOf("password" to binding.newPassword.text))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    // Success needs this exact status text. Any other status, including null, goes
                    // to the error branch.
                    if (it.status != null && it.status == "Password changed OK.") {
                        Toast.makeText(activity, getString(R.string.ChangePasswordSuccess), Toast.LENGTH_SHORT).show()
                        // The progress bar is left visible because the fragment is leaving the
                        // screen.
                        activity?.supportFragmentManager?.popBackStack()
                    } else {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(activity, getString(R.string.ErrorWhileSavingData), Toast.LENGTH_SHORT).show()
                    }
                }, {
                    // A failed request, such as a network error or a parse failure, is handled the
                    // same way as a wrong status.
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(activity, getString(R.string.ErrorWhileSavingData), Toast.LENGTH_SHORT).show()
                })
            .also {
                // Tracked so that onDestroyView can dispose it.
                disposables.add(it)
            }

    }
}
