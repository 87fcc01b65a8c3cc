package com.lornelix.core.ui.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.ProfileDeviceSettingsBinding
import com.lornelix.core.ui.profile.viewmodel.ProfileViewModel
import com.lornelix.hanwha.android.R

class ProfileDeviceSettingsFragment : Fragment() {

    private lateinit var binding: ProfileDeviceSettingsBinding
    private val viewModel: ProfileViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileDeviceSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each toggle reads its saved state before its listener is attached, so setting isChecked
        // here never writes the value back.
        binding.wifiOnlyItem.title.text = getString(R.string.UseWifiOnly)
        binding.wifiOnlyItem.toggle.isChecked = SessionManager.isWifiOnly()
        // Every change is persisted at once through SessionManager, with no separate save step.
        binding.wifiOnlyItem.toggle.setOnCheckedChangeListener { compoundButton, checked ->
            SessionManager.setWifiOnly(checked)
        }

        binding.autoLockItem.title.text = getString(R.string.AutoLock)
        binding.autoLockItem.toggle.isChecked = SessionManager.isAutoLock()
        binding.autoLockItem.toggle.setOnCheckedChangeListener { compoundButton, checked ->
            SessionManager.setAutoLock(checked)
        }
    }
}
