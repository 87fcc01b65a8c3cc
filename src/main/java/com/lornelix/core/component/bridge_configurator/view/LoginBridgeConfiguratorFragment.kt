/*
 * Checks the username and password fields on the bridge login screen, then sends them to the
 * bridge as a "validate_password" request. The request goes through a BridgeManager tied to the
 * host activity's console manager. It runs on the IO scheduler, and its result is handled on the
 * main thread. A status of "OK" replaces this fragment with the menu screen, and any other status
 * shows a toast. Each subscription is added to a shared CompositeDisposable, which is cleared when
 * the view is torn down.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.isVisible
import com.lornelix.core.component.bridge_configurator.BridgeManager
import com.lornelix.core.component.bridge_configurator.model.BridgeResponse
import com.lornelix.core.component.text_field.EenRoundedConditionTextField.ErrorCondition
import com.lornelix.core.component.text_field.allValid
import app.ui.binding.LoginBridgeConfiguratorBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.hanwha.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * Fragment in the BridgeConfigurator flow, used for logging in.
 * In this fragment, you login to the bridge.
 * After logging in you get redirected to the [MenuBridgeConfiguratorFragment]
 */
class LoginBridgeConfiguratorFragment : BindingFragment<LoginBridgeConfiguratorBinding>(LoginBridgeConfiguratorBinding::inflate) {

    var disposables = CompositeDisposable()
    lateinit var bridgeManager: BridgeManager

    /**
     * with(binding) lets the body use the fields and button directly, and the function returns the
     * block's Unit.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must be a BridgeConfiguratorActivity, or this cast throws.
        bridgeManager = BridgeManager(listener = (activity as BridgeConfiguratorActivity).consoleManager)

        // Each condition pairs a failing check with its message: 256 characters fail the length
        // check, and 255 pass.
        usernameField.conditions = listOf(
            ErrorCondition({ it.isEmpty() }, getString(R.string.UsernameRequired)),
            ErrorCondition({ it.length > 255 }, getString(R.string.InvalidLength))
        )

        passwordField.conditions = listOf(
            ErrorCondition({ it.isEmpty() }, getString(R.string.PasswordRequired)),
            ErrorCondition({ it.length > 64 }, getString(R.string.InvalidLength))
        )

        loginMaterialButton.setOnClickListener {
            // Nothing is sent unless both fields pass all of their conditions.
            if (!listOf(usernameField, passwordField).allValid()) return@setOnClickListener

            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            // The progress bar is hidden again on both the success path and the error path.
            progressBar.isVisible = true

            bridgeManager.request(
                "validate_password",
                BridgeResponse::class.java,
                mapOf(
                    "user" to usernameField.text,
                    "pass" to passwordField.text
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    progressBar.isVisible = false

                    // Only the exact status "OK" counts as success, and any other value is
                    // reported as invalid credentials.
                    if (response.status == "OK") {
                        FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.BRIDGE_CONFIGURATOR_LOGIN)
                        activity?.supportFragmentManager
                            ?.beginTransaction()
                            ?.replace(R.id.fragmentContainerView, MenuBridgeConfiguratorFragment())
                            ?.commit()
                    } else {
                        Toast.makeText(activity, getString(R.string.InvalidCredentials), Toast.LENGTH_SHORT).show()
                    }
                }, {
                    // Request failures such as network or parsing errors end up here, apart from a
                    // non-OK status.
                    progressBar.isVisible = false
                    Toast.makeText(activity, getString(R.string.Error), Toast.LENGTH_SHORT).show()
                }).addTo(disposables)
        }
    }

    override fun onDestroyView() {
        // clear, unlike dispose, keeps the container usable, so a recreated view can add new
        // subscriptions.
        disposables.clear()
        super.onDestroyView()
    }
}
