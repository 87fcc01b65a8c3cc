/*
 * Shows the two-factor code screen for the TFA method passed in the navigation arguments and sends
 * the entered code, or a cancel request, to the shared view model as AuthEvent calls. The
 * description text is built from the method's value. The submit button animates while a request
 * runs, and the error observer added in onResume shows the message under the code field and
 * restores the button.
 */
package com.lornelix.core.ui.login.screen.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import android.widget.TextView
import com.lornelix.core.component.LoadingButtonView
import com.lornelix.core.component.RoundedEditField
import com.lornelix.core.model.VMSError
import com.lornelix.core.model.user.TFA
import com.lornelix.core.ui.login.screen.base.BaseLoginFragment
import com.lornelix.core.ui.login.viewmodel.event.AuthEvent
import com.lornelix.core.util.event.ConsumableEvent
import com.lornelix.hanwha.android.R

class TFACodeFragment : BaseLoginFragment() {

    /**
     * Read lazily from the fragment's navigation arguments on first access.
     */
    private val args: TFACodeFragmentArgs by navArgs()

    /**
     * One observer instance kept in a field, so the observe call on each resume passes the same
     * object rather than a new one.
     */
    private val errorObserver = Observer<ConsumableEvent<*>> { showTfaError(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val llRoot: View = inflater.inflate(R.layout.fragment_tfa_code, container, false)
        setRootLayout(llRoot)

        val tfa: TFA =
            args.selectedTFAMethod
        // If the lookup or formatting fails, the stack trace is printed and the description keeps
        // its layout text.
        try {
            getRootLayout().text_tfa_code_description.text =
                String.format(getString(R.string.AuthenticationCodeInstructions), tfa.value)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Both click handlers share the tfa instance read once here.
        getRootLayout().btn_submit_tfa_code.setOnClickListener { onSubmitTfaClick(tfa, it) }
        getRootLayout().btn_cancel_tfa_code.setOnClickListener { onCancelTfaClick(it) }

        return getRootLayout()
    }

    override fun onResume() {
        super.onResume()
        viewModel.getErrorEvent().observe(this, errorObserver)
    }

    private fun onSubmitTfaClick(selectedTFAMethod: TFA, view: View) {
        if (getRootLayout().edit_tfa_code.validate()) {
            hideKeyboard()
            getRootLayout().btn_submit_tfa_code.startAnimation()
            // Writes the code into the argument object itself, so a later submit overwrites the
            // previous code.
            selectedTFAMethod.code = getRootLayout().edit_tfa_code.text
            viewModel.handleEvent(AuthEvent.SubmitTfa(selectedTFAMethod))
        }
    }

    private fun onCancelTfaClick(view: View) {
        viewModel.handleEvent(AuthEvent.CancelTfa)
    }

    private fun showTfaError(event: ConsumableEvent<*>) {
        val data = event.getContent() as VMSError?
        if (data != null) {
            //Display friendly message here
            getRootLayout().edit_tfa_code.setErrorAndShow(data.generalMessage)
            // Restores the button after the error so the user can enter another code and retry.
            getRootLayout().btn_submit_tfa_code.restore(true)
        }
    }

    companion object {
        const val TAG = "TFACodeFragment"
    }
}

/**
 * Like the credentials screen's view accessors, these run findViewById on every access.
 */
private val View.text_tfa_code_description: TextView get() = findViewById(R.id.text_tfa_code_description)
private val View.btn_submit_tfa_code: LoadingButtonView get() = findViewById(R.id.btn_submit_tfa_code)
private val View.btn_cancel_tfa_code: LoadingButtonView get() = findViewById(R.id.btn_cancel_tfa_code)
private val View.edit_tfa_code: RoundedEditField get() = findViewById(R.id.edit_tfa_code)
