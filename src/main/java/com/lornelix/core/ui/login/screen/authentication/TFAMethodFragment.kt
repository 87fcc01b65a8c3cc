/*
 * Shows the two-factor methods passed in the navigation arguments and forwards the user's choice
 * to the login view model. onCreateView indexes the TFA list by name, then shows the SMS and email
 * buttons only for methods that are present. The SMS button is also hidden when its value equals
 * the no-phone message. Each visible button gets a listener that starts its loading animation and
 * sends a SelectTfaMethod event carrying the matching TFA.
 */
package com.lornelix.core.ui.login.screen.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.LoadingButtonView
import com.lornelix.core.model.user.TFA
import com.lornelix.core.ui.login.flow.events.LoginEvent
import com.lornelix.core.ui.login.screen.base.BaseLoginFragment
import com.lornelix.hanwha.android.R
import java.util.HashMap
import com.lornelix.hanwha.android.R as CoreR

class TFAMethodFragment : BaseLoginFragment() {

    private val args: TFAMethodFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fragment_tfa_method, container, false)

        val availableTFAMethodsList = args.tfas
        // Keyed by TFA.name, so if two entries share a name the later one replaces the earlier; an
        // empty list leaves both buttons hidden.
        val availableTFAMethodsMap = HashMap<String, TFA>()

        availableTFAMethodsList.forEach {
            availableTFAMethodsMap[it.name] = it
        }                         //Storing available tfa methods in a map keyed by name

        //checking if we have sms and email method in available tfas
        fragmentView.findViewById<LoadingButtonView>(CoreR.id.btn_sms_method).visibility =
            if (availableTFAMethodsMap.keys.contains("sms")) {
                //If sms method is present in map checking if phone number exist for sms method
                val tfa = availableTFAMethodsMap["sms"]!!
                // An SMS entry whose value is exactly NO_SMS_PHONE_MESSAGE gets no listener and
                // stays hidden.
                if (tfa.value != NO_SMS_PHONE_MESSAGE) {
                    fragmentView.findViewById<LoadingButtonView>(CoreR.id.btn_sms_method)
                        .setOnClickListener {
                            // The listener captures the map built above, so the click sends the
                            // same TFA entry that this check examined.
                            onSmsMethodClicked(this, availableTFAMethodsMap, it)
                        }
                    View.VISIBLE
                } else {
                    //Hiding the sms button if there is no phone number for sms method
                    View.GONE
                }
            } else {
                //Hiding the sms button because sms is not present in map
                View.GONE
            }

        // Unlike SMS, email has no value check: an "email" key alone makes the button visible.
        fragmentView.findViewById<LoadingButtonView>(CoreR.id.btn_email_method).visibility =
            if (availableTFAMethodsMap.keys.contains("email")) {
                fragmentView.findViewById<LoadingButtonView>(CoreR.id.btn_email_method)
                    .setOnClickListener {
                        onEmailMethodClicked(this, availableTFAMethodsMap, it)
                    }
                View.VISIBLE
            } else {
                View.GONE
            }

        return fragmentView
    }

    companion object {
        const val TAG = "TFAMethodFragment"
        /**
         * Compared to TFA.value by exact string equality, so any other text, even with different
         * case, leaves the SMS button shown.
         */
        const val NO_SMS_PHONE_MESSAGE = "No sms phone found."
        private fun onSmsMethodClicked(
            fragment: TFAMethodFragment,
            availableTFAMethodsMap: HashMap<String, TFA>,
            view: View
        ) {
            // Looks the button up again through the fragment's view instead of using the view
            // parameter; the animation shows loading while the event is handled.
            fragment.fragmentView.findViewById<LoadingButtonView>(CoreR.id.btn_sms_method)
                .startAnimation()
            // The listener is attached only when the "sms" key exists, so this lookup finds an
            // entry; calling this handler without that key would throw.
            fragment.viewModel.onEvent(LoginEvent.SelectTfaMethod(availableTFAMethodsMap["sms"]!!))
        }

        private fun onEmailMethodClicked(
            fragment: TFAMethodFragment,
            availableTFAMethodsMap: HashMap<String, TFA>,
            view: View
        ) {
            fragment.fragmentView.findViewById<LoadingButtonView>(CoreR.id.btn_email_method)
                .startAnimation()
            // Mirrors the SMS handler, using the "email" entry.
            fragment.viewModel.onEvent(LoginEvent.SelectTfaMethod(availableTFAMethodsMap["email"]!!))
        }
    }
}
