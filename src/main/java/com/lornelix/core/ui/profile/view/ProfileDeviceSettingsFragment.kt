package com.lornelix.core.ui.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.ProfileDeviceSettingsBinding
import com.lornelix.core.ui.profile.view.home.ProfileViewModel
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
        binding.wifiOnlyRow.header = getString(R.string.UseWifiOnly)
        binding.wifiOnlyRow.setChecked(SessionManager.isWifiOnly)
        // Every change is persisted at once through SessionManager, with no separate save step.
        binding.wifiOnlyRow.setOnCheckedChangeListener { compoundButton, checked ->
            SessionManager.isWifiOnly = checked
        }

        binding.autoLockRow.header = getString(R.string.AutoLock)
        binding.autoLockRow.setChecked(SessionManager.isAutoLock)
        binding.autoLockRow.setOnCheckedChangeListener { compoundButton, checked ->
            SessionManager.isAutoLock = checked
        }
    }
}
