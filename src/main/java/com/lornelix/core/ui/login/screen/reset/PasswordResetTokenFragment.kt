/*
 * Handles a password reset token in one of two modes, chosen by whether linkInfo is in the
 * navigation arguments. With link info, the button only confirms the message and sends Back.
 * Without it, the button validates, saves and submits the token. onResume observes the reset
 * result and, when a token argument exists, fills the field and clicks the button after a delay. A
 * reset result with content shows a link-expired toast and goes back.
 */
package com.lornelix.core.ui.login.screen.reset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.LoadingButtonView
import com.lornelix.core.component.RoundedEditField
import com.lornelix.core.model.VMSError
import com.lornelix.core.ui.login.flow.events.LoginEvent
import com.lornelix.core.ui.login.screen.base.BaseLoginFragment
import com.lornelix.core.util.event.ConsumableEvent
import com.lornelix.hanwha.android.R
import com.lornelix.hanwha.android.R as CoreR

class PasswordResetTokenFragment : BaseLoginFragment() {

    private val args: PasswordResetTokenFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentView = inflater.inflate(R.layout.fragment_password_reset_token, container, false)

        // With link info the button only confirms the message and goes back
        if (args.linkInfo != null) {
            fragmentView.findViewById<TextView>(CoreR.id.text_password_reset_token_description).text =
                getString(R.string.ForgotPasswordMessage)
            fragmentView.findViewById<LoadingButtonView>(CoreR.id.btn_submit_reset_token)
                .setButtonText(getString(R.string.OK))
            fragmentView.findViewById<LoadingButtonView>(CoreR.id.btn_submit_reset_token)
                .setOnClickListener {
                    onCancelClicked(this, it)
                }

        } else {
            fragmentView.findViewById<TextView>(CoreR.id.text_password_reset_token_description).text =
                getString(R.string.PasswordResetInfo)
            fragmentView.findViewById<LoadingButtonView>(CoreR.id.btn_submit_reset_token)
                .setOnClickListener {
                    onSubmitClicked(this, it)
                }
        }

        return fragmentView
    }

    override fun onResume() {
        super.onResume()
        // onResume can run several times for one view, so old observers are removed first;
        // otherwise each resume would add another observer, and one result would trigger the toast
        // and Back more than once.
        viewModel.resetResult.removeObservers(viewLifecycleOwner)
        viewModel
            .resetResult
            .observe(viewLifecycleOwner) { event ->
                onResetResult(this, event)
            }

        // Prefill the token from the arguments and submit it automatically
        args.token?.let {
            fragmentView.findViewById<RoundedEditField>(CoreR.id.edit_reset_token)
                .setText(it)
            // performClick runs whichever listener onCreateView attached, so with link info
            // present the delayed click sends Back instead of submitting.
            fragmentView.postDelayed({ autoSubmit(this) }, 500)
        }
    }

    companion object {
        const val TAG = "PasswordResetTokenFragment"

        private fun onSubmitClicked(fragment: PasswordResetTokenFragment, view: View) {
            // When validate() returns false, nothing is saved or sent and the button does not
            // animate.
            if (fragment.fragmentView.findViewById<RoundedEditField>(CoreR.id.edit_reset_token)
                    .validate()
            ) {
                fragment.hideKeyboard()
                fragment.fragmentView.findViewById<LoadingButtonView>(CoreR.id.btn_submit_reset_token)
                    .startAnimation()

                val resetToken =
                    fragment.fragmentView.findViewById<RoundedEditField>(CoreR.id.edit_reset_token).text
                // The token is stored in the view model before the submit event is sent.
                fragment.viewModel.saveResetToken(resetToken)
                fragment.viewModel.onEvent(LoginEvent.SubmitResetToken(resetToken))
            }
        }

        private fun onCancelClicked(fragment: PasswordResetTokenFragment, view: View) {
            fragment.hideKeyboard()
            fragment.viewModel.onEvent(LoginEvent.Back)
        }

        private fun onResetResult(
            fragment: PasswordResetTokenFragment,
            event: ConsumableEvent<VMSError>
        ) {
            // Only non-null content is treated as an error; null content leaves the screen
            // unchanged.
            if (event.getContent() != null) {
                Toast.makeText(fragment.requireActivity(), R.string.LinkExpired, Toast.LENGTH_LONG)
                    .show()
                fragment.viewModel.onEvent(LoginEvent.Back)
            }
        }

        private fun autoSubmit(fragment: PasswordResetTokenFragment) {
            fragment.fragmentView.findViewById<LoadingButtonView>(CoreR.id.btn_submit_reset_token)
                .performClick()
        }
    }
}
