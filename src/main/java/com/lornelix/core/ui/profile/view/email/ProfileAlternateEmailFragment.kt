/*
 * Edits the alternate e-mail passed by navigation and, on the toolbar's button, saves it into the
 * graph-scoped profile through ProfileViewModel.updateProfile. The field's single error condition
 * gates the save: validate() must pass before the profile is touched, then the screen goes back
 * while the save goes on in the view model.
 */
package com.lornelix.core.ui.profile.view.email

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.text_field.EenConditionTextField
import com.lornelix.core.ui.profile.view.home.ProfileViewModel
import com.lornelix.hanwha.android.R

/**
 * The alternate e-mail that alerts also go to, saved with the profile; left empty, alerts go to the
 * e-mail alone.
 */
class ProfileAlternateEmailFragment : Fragment(R.layout.fragment_profile_alternate_email) {

    private val viewModel: ProfileViewModel by navGraphViewModels(R.id.profile_nav_graph)
    private val navArgs: ProfileAlternateEmailFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val field = view.findViewById<EenConditionTextField>(R.id.alternate_email)
        field.text = navArgs.alternateEmail
        field.conditions = listOf(
            EenConditionTextField.ErrorCondition(
                { it.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(it).matches() },
                getString(R.string.InvalidValue)
            )
        )
        view.findViewById<EenToolbar>(R.id.toolbar).setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }

            override fun onTextButtonClick() {
                // A failed check keeps the screen open with the error shown.
                if (!field.validate()) return
                val alternateEmail = field.text
                viewModel.updateProfile { profile -> profile.copy(alternateEmail = alternateEmail) }
                findNavController().navigateUp()
            }
        })
    }
}
