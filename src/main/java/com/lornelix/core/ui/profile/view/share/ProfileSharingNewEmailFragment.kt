/*
 * Collects one more e-mail address to share a camera with. The field is checked against the
 * platform e-mail pattern. The toolbar's text button then sends the camera id, the current shares,
 * the signed-in user's e-mail and the typed text to the view model. The LiveData result drives the
 * progress bar: the screen closes on success, and on error the message shows under the field.
 */
package com.lornelix.core.ui.profile.view.share

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.ProfileSharingNewEmailBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenConditionTextField.ErrorCondition
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.Result
import com.lornelix.hanwha.android.R

/**
 * Shares the camera with one more e-mail.
 */
class ProfileSharingNewEmailFragment : BindingFragment<ProfileSharingNewEmailBinding>(ProfileSharingNewEmailBinding::inflate) {

    private val viewModel: ProfileSharingNewEmailViewModel by viewModels()
    private val navArgs: ProfileSharingNewEmailFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.emailField.conditions =
            listOf(ErrorCondition({ !Patterns.EMAIL_ADDRESS.matcher(it).matches() }, getString(R.string.InvalidValue)))
        binding.toolbar.setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }

            override fun onTextButtonClick() {
                // Nothing reaches the view model while any of the field's conditions holds.
                if (!binding.emailField.validate()) return
                // The owner e-mail is read from SessionManager at tap time and is null when no
                // user is in session.
                viewModel.addCameraSharesEmail(
                    navArgs.cameraId, navArgs.cameraShares, SessionManager.user?.email, binding.emailField.text
                )
            }
        })
        // Only the loading state turns the progress bar on, and every other result turns it off.
        // Success leaves the screen, Error shows its string resource on the field, and any other
        // state changes nothing more.
        viewModel.liveEmailResult.observe(viewLifecycleOwner) { result ->
            binding.progressBar.setLoading(result == Result.ResultLoading)
            when (result) {
                is Result.Success -> findNavController().navigateUp()
                is Result.Error -> binding.emailField.showErrorRes(result.error)
                else -> Unit
            }
        }
    }
}
