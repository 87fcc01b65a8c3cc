/*
 * Shows an explanatory screen for one resource grant type. The toolbar title and the body text
 * both come from string resources named by the ResourceGrantInformation passed as a navigation
 * argument. The toolbar listener is attached in onViewCreated, once the binding exists. Of its
 * callbacks, only the back action does anything: it navigates up from this screen.
 */
package com.lornelix.core.ui.users.admin

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.ResourceGrantInformationBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.BindingFragment

class ResourceGrantInformationFragment: BindingFragment<ResourceGrantInformationBinding>(
    ResourceGrantInformationBinding::inflate
) {

    /**
     * Read lazily from the fragment's arguments, so it is first resolved when setupToolbar runs
     * during view creation.
     */
    private val args: ResourceGrantInformationFragmentArgs by navArgs()

    private inner class ResourceGrantToolbarListener : EenToolbar.Listener {

        override fun onBackClick() {
            findNavController().navigateUp()
        }

        override fun onSearchModeChanged(isActive: Boolean) {
        }

        override fun onTextButtonClick() {
            return
        }

        override fun onSnapshotClick() {
            return
        }

        override fun onSearchCancel() {
            return
        }

        override fun onCustomStartClick() {
            return
        }

        override fun onSearchAreaClick() {
            return
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setListener(ResourceGrantToolbarListener())
        binding.toolbar.headerText = getString(args.type.titleResId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        binding.adminText.text = getString(args.type.textResId)
    }
}
