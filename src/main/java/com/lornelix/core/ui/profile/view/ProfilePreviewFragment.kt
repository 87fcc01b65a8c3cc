package com.lornelix.core.ui.profile.view

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.ui.binding.FragmentProfilePreviewBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.row.EenSwitchRow
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.profile.view.home.ProfileViewModel
import com.lornelix.hanwha.android.R
import util.JsonFlags

/**
 * What the camera previews show (motion boxes, analytics, plugin extensions): flags of the user's
 * json settings, saved with the profile at each switch.
 */
class ProfilePreviewFragment : BindingFragment<FragmentProfilePreviewBinding>(FragmentProfilePreviewBinding::inflate) {

    private val viewModel: ProfileViewModel by navGraphViewModels(R.id.profile_nav_graph)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }
        })
        bind(binding.showMotionBoxesRow, MOTION_BOXES_KEY)
        bind(binding.showAnalyticsRow, ANALYTICS_KEY)
        bind(binding.pluginsExtensionsRow, PLUGIN_EXTENSIONS_KEY)
    }

    /** The row shows the flag, and saves it when switched. */
    private fun bind(row: EenSwitchRow, key: String) {
        row.setChecked(JsonFlags.readFlag(viewModel.profile.value?.json, key))
        row.setOnCheckedChangeListener { _, checked ->
            viewModel.updateProfile { profile ->
                profile.apply { json = JsonFlags.writeFlag(json ?: "{}", key, checked) }
            }
        }
    }

    companion object {
        // The keys User.getAnalyticsVisibilityInfo reads.
        const val MOTION_BOXES_KEY = "motion_boxes"
        const val ANALYTICS_KEY = "analytics"
        const val PLUGIN_EXTENSIONS_KEY = "plugin_extensions"
    }
}
