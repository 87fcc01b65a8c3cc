package com.lornelix.core.ui.profile.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.ProfileNotifyBinding
import com.lornelix.core.model.user.User
import com.lornelix.core.ui.profile.ProfileActivity
import com.lornelix.core.ui.profile.viewmodel.ProfileViewModel
import com.lornelix.core.utils.json.profile.ProfileJsonHelper
import com.lornelix.hanwha.android.R

class ProfileNotifyFragment(
    private val profileActivity: ProfileActivity
) : Fragment() {

    companion object{
        // key of the notify levels in the profile json
        const val NOTIFY_LEVELS_KEY = "notify_levels"

        // level codes
        const val LEVEL_HIGH = 1
        const val LEVEL_LOW = 2
        const val LEVEL_ALL = 3
    }

    private lateinit var binding: ProfileNotifyBinding

    private val viewModel: ProfileViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // receive the accounts selected for the "when" row
        setFragmentResultListener("Result") { _, result ->
            val selectedAccounts = result.getString("Access")
            selectedAccounts?.let {
                // Kept in the view model so the text can be restored when the view is recreated.
                viewModel.updateSelectedAccountsText(it)

                // Results are delivered only once the fragment is at least started, which is after
                // onCreateView, so binding is set by then.
                binding.notifyWhen.editText.setText(it)
            }

            val selectedAccountsIds = result.getParcelableArrayList<Parcelable>("Access_value")
            selectedAccountsIds?.let {
                viewModel.updateNotifyAccounts(it)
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

        // levels currently stored in the profile json
        val notifyLevelsList = ProfileJsonHelper.readList(viewModel.profileData().value!!.json, NOTIFY_LEVELS_KEY)

        // all levels
        binding.allLevel.root.isVisible = false
        binding.allLevel.title.text = getString(R.string.SystemAll)

        val user: User? = SessionManager.currentUser()
        // only master users can choose all levels
        if (user != null) {
            val isMaster = user.isMaster
            // The row stays hidden when isMaster is null or anything other than 1.
            if (isMaster != null && isMaster.toInt() == 1) {
                binding.allLevel.root.isVisible = true

                // The state is set before the listener is attached, so showing the stored value
                // does not trigger a write.
                binding.allLevel.checkbox.isChecked = notifyLevelsList.contains(LEVEL_ALL)

                binding.allLevel.checkbox.setOnCheckedChangeListener { _, isChecked ->
                    val profile = viewModel.profileData().value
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
                        // The profile is published again even when json is null and nothing
                        // changed.
                        viewModel.profileData().value = profile
                    }
                }
            }
        }

        // high level
        binding.highLevel.title.text = getString(R.string.High)
        // Detaching the listener first keeps the initial isChecked below from writing back to the
        // profile.
        binding.highLevel.checkbox.setOnCheckedChangeListener(null)

        binding.highLevel.checkbox.isChecked = notifyLevelsList.contains(LEVEL_HIGH)

        binding.highLevel.checkbox.setOnCheckedChangeListener { _, isChecked ->
            val profile = viewModel.profileData().value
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
                viewModel.profileData().value = profile
            }
        }

        // low level
        binding.lowLevel.title.text = getString(R.string.Low)
        binding.lowLevel.checkbox.setOnCheckedChangeListener(null)

        binding.lowLevel.checkbox.isChecked = notifyLevelsList.contains(LEVEL_LOW)

        binding.lowLevel.checkbox.setOnCheckedChangeListener { _, isChecked ->
            val profile = viewModel.profileData().value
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
                viewModel.profileData().value = profile
            }
        }

        // when
        binding.notifyWhen.title.text = getString(R.string.When)

        binding.notifyWhen.indicator.isVisible = true

        // selected accounts
        viewModel.selectedAccountsText()?.let {
            // Restores the text saved from an earlier "Result", since the edit text is fresh after
            // inflation.
            binding.notifyWhen.editText.setText(it)
        }

        // show the accounts selection
        binding.notifyWhen.root.setOnClickListener {
            // The chosen accounts come back through the "Result" listener registered in onCreate.
            profileActivity.showAccountSelection()
        }
    }
}
