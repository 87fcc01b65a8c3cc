package com.lornelix.core.ui.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.access.AccessHelper
import com.lornelix.core.component.EenToolbar
import androidx.fragment.app.setFragmentResultListener
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.ProfileNotifyBinding
import com.lornelix.core.model.user.User
import com.lornelix.core.model.profile.Profile
import com.lornelix.core.ui.profile.view.home.ProfileViewModel
import com.lornelix.core.ui.profile.view.notify.NotifyFragment
import com.lornelix.core.ui.profile.view.notify.NotifyFragmentDirections
import com.lornelix.core.utils.json.profile.ProfileJsonHelper
import com.lornelix.hanwha.android.R

/**
 * Which alerts notify the user (by level) and when (the notify period, chosen on NotifyFragment).
 */
class ProfileNotifyFragment : Fragment() {

    companion object{
        // key of the notify levels in the profile json
        const val NOTIFY_LEVELS_KEY = "notify_levels"

        // level codes
        const val LEVEL_HIGH = 1
        const val LEVEL_LOW = 2
        const val LEVEL_ALL = 3
    }

    private lateinit var binding: ProfileNotifyBinding

    private val viewModel: ProfileViewModel by navGraphViewModels(R.id.profile_nav_graph)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // receive the notify period saved on the "when" screen
        setFragmentResultListener(NotifyFragment.RESULT_KEY) { _, result ->
            @Suppress("DEPRECATION")
            val profile = result.getParcelable<Profile>(NotifyFragment.RESULT_DATA_KEY)
            profile?.let {
                viewModel.profile.value = it
                // Results are delivered only once the fragment is at least started, which is after
                // onCreateView, so binding is set by then.
                binding.whenRow.subHeader = AccessHelper.getAccessHoursLabel(requireContext(), it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileNotifyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setListener(object : EenToolbar.Listener {
            override fun onBackClick() {
                findNavController().navigateUp()
            }
        })

        // when
        binding.whenRow.header = getString(R.string.When)

        // the current notify period
        binding.whenRow.subHeader = AccessHelper.getAccessHoursLabel(requireContext(), viewModel.profile.value)

        // show the period selection
        binding.whenRow.setOnClickListener {
            // The saved period comes back through the listener registered in onCreate.
            viewModel.profile.value?.let { findNavController().navigate(NotifyFragmentDirections.actionNotifyFragment(it)) }
        }
    }

    /**
     * The level rows are bound once the view's saved state is restored (back from the "when" screen): their
     * switches share one id, so restoring them would hand each switch another row's state and fire these
     * listeners, saving levels no one chose.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // levels currently stored in the profile json
        val notifyLevelsList = ProfileJsonHelper.readList(viewModel.profile.value!!.json, NOTIFY_LEVELS_KEY)

        // all levels
        binding.systemAllRow.isVisible = false
        binding.systemAllRow.header = getString(R.string.SystemAll)

        val user: User? = SessionManager.user
        // only master users can choose all levels
        if (user != null) {
            val isMaster = user.isMaster
            // The row stays hidden when isMaster is null or anything other than 1.
            if (isMaster == 1) {
                binding.systemAllRow.isVisible = true

                // The state is set before the listener is attached, so showing the stored value
                // does not trigger a write.
                binding.systemAllRow.setChecked(notifyLevelsList.contains(LEVEL_ALL))

                binding.systemAllRow.setOnCheckedChangeListener { _, isChecked ->
                    val profile = viewModel.profile.value
                    if (profile != null) {
                        val json = profile.json
                        if (json != null) {
                            if (isChecked) {
                                // All three checkbox listeners mutate this one list in place and
                                // write the whole list back, so each write keeps the other levels'
                                // choices.
                                notifyLevelsList.add(LEVEL_ALL)
                            } else {
                                notifyLevelsList.remove(LEVEL_ALL)
                            }
                            profile.json = ProfileJsonHelper.writeList(json, NOTIFY_LEVELS_KEY, notifyLevelsList)
                        }
                        // The profile is saved again even when json is null and nothing
                        // changed.
                        viewModel.updateProfile { profile }
                    }
                }
            }
        }

        // high level
        binding.highRow.header = getString(R.string.High)
        // Detaching the listener first keeps the initial isChecked below from writing back to the
        // profile.
        binding.highRow.setOnCheckedChangeListener(null)

        binding.highRow.setChecked(notifyLevelsList.contains(LEVEL_HIGH))

        binding.highRow.setOnCheckedChangeListener { _, isChecked ->
            val profile = viewModel.profile.value
            if (profile != null) {
                val json = profile.json
                if (json != null) {
                    if (isChecked) {
                        notifyLevelsList.add(LEVEL_HIGH)
                    } else {
                        notifyLevelsList.remove(LEVEL_HIGH)
                    }
                    profile.json = ProfileJsonHelper.writeList(json, NOTIFY_LEVELS_KEY, notifyLevelsList)
                }
                viewModel.updateProfile { profile }
            }
        }

        // low level
        binding.lowRow.header = getString(R.string.Low)
        binding.lowRow.setOnCheckedChangeListener(null)

        binding.lowRow.setChecked(notifyLevelsList.contains(LEVEL_LOW))

        binding.lowRow.setOnCheckedChangeListener { _, isChecked ->
            val profile = viewModel.profile.value
            if (profile != null) {
                val json = profile.json
                if (json != null) {
                    if (isChecked) {
                        notifyLevelsList.add(LEVEL_LOW)
                    } else {
                        notifyLevelsList.remove(LEVEL_LOW)
                    }
                    profile.json = ProfileJsonHelper.writeList(json, NOTIFY_LEVELS_KEY, notifyLevelsList)
                }
                viewModel.updateProfile { profile }
            }
        }
    }
}
