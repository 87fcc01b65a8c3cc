/*
 * Validates three password fields locally and, only when all of them pass, sends a ChangePassword
 * to ProfilePasswordViewModel. That view model's result LiveData drives the progress bar, a
 * success toast followed by navigation up, or an error toast. The conditions on the new-password
 * field are built from the Rules passed by navigation, so each enabled rule adds one check with
 * its own message. The user id is read from SessionManager at submit time.
 */
package com.lornelix.core.ui.profile.view.password

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.ProfilePasswordBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenConditionTextField.ErrorCondition
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.profile.ChangePassword
import com.lornelix.core.model.profile.Rules
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.ThrowableResult
import com.lornelix.hanwha.android.R
import retrofit2.HttpException

/**
 * Changes the user's password: the current one, and a new one that keeps the account's password
 * rules, typed twice.
 */
class ProfilePasswordFragment : BindingFragment<ProfilePasswordBinding>(ProfilePasswordBinding::inflate) {

    private val viewModel: ProfilePasswordViewModel by viewModels()
    private val navArgs: ProfilePasswordFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.showTextButton = true
        binding.toolbar.textButtonText = getString(R.string.Save)
        binding.toolbar.setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }

            override fun onTextButtonClick() = submit()
        })

        binding.oldPassword.conditions = listOf(ErrorCondition({ it.isEmpty() }, getString(R.string.PasswordRequired)))
        binding.newPassword.conditions = listOf(
            ErrorCondition({ it.isEmpty() }, getString(R.string.NewPasswordCannotBeEmpty))
        ) + ruleConditions(navArgs.rules)
        // The comparison uses the new password's text at the moment validate() runs, not when the
        // condition is built, so a later edit to the new password is still caught at submit.
        binding.confirmPassword.conditions =
            listOf(ErrorCondition({ it != binding.newPassword.text }, getString(R.string.PasswordsDoNotMatch)))

        // Loading shows the progress bar and every other state hides it, so both success and error
        // end the spinner.
        viewModel.result.observe(viewLifecycleOwner) { result ->
            if (result == ThrowableResult.ThrowableLoading) binding.progressBar.showProgress()
            else binding.progressBar.hideProgress()
            when (result) {
                is ThrowableResult.Success -> {
                    Toast.makeText(context, result.data, Toast.LENGTH_SHORT).show()
                    findNavController().navigateUp()
                }
                is ThrowableResult.Error -> {
                    // Only an HttpException carries a body; any other error passes an empty string
                    // to parsePasswordMessage. An OkHttp body can be read only once.
                    val body = (result.throwable as? HttpException)?.response()?.errorBody()?.string().orEmpty()
                    Toast.makeText(context, viewModel.parsePasswordMessage(body), Toast.LENGTH_SHORT).show()
                }
                else -> Unit
            }
        }
    }

    /** A condition holds (and shows its error) when the new password breaks that rule. */
    private fun ruleConditions(rules: Rules?): List<ErrorCondition> {
        // Without rules, only the emptiness check applies.
        if (rules == null) return emptyList()
        val conditions = mutableListOf<ErrorCondition>()
        // A zero or negative minimum adds no check. With a minimum of 8, "abc123" (6 chars) shows
        // the minimum-length error.
        rules.minimumLength?.takeIf { it > 0 }?.let { min ->
            conditions += ErrorCondition({ it.length < min }, getString(R.string.PasswordRuleMinimumLength, min))
        }
        if (rules.requiredNumericChar == 1) {
            conditions += ErrorCondition({ it.none(Char::isDigit) }, getString(R.string.PasswordRuleNumeric))
        }
        if (rules.requiredSpecialChar == 1) {
            // A password made only of letters and digits lacks a special character, so "abc123"
            // fails and "abc12!" passes.
            conditions += ErrorCondition({ it.all(Char::isLetterOrDigit) }, getString(R.string.PasswordRuleSpecial))
        }
        if (rules.excludeUsername == 1) {
            val name = SessionManager.user?.email?.substringBefore('@').orEmpty()
            conditions += ErrorCondition(
                { name.isNotEmpty() && it.contains(name, ignoreCase = true) },
                getString(R.string.PasswordRuleUsername)
            )
        }
        return conditions
    }

    private fun submit() {
        // Each field is checked, so every broken field shows its error.
        val valid = listOf(binding.oldPassword, binding.newPassword, binding.confirmPassword).map { it.validate() }
        if (valid.contains(false)) return
        viewModel.changePassword(
            ChangePassword(
                id = SessionManager.user?.userId,
                currentPassword = binding.oldPassword.text,
                password = binding.newPassword.text,
                confirmPassword = binding.confirmPassword.text,
            )
        )
    }
}
