/*
 * Binds switch rows for device settings: Wi-Fi only, auto lock and three quick-live streaming
 * options. Each row gets its header and starting value first. It then gets a listener that writes
 * the new checked value into the fragment-scoped ProfileDeviceSettingsViewModel through update and
 * a copy of the state. The quick-live rows start from a single read of that view model's state,
 * which is not observed afterwards.
 */
package com.lornelix.core.ui.profile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.lornelix.core.component.row.EenSwitchRow
import com.lornelix.core.ui.profile.view.device_settings.ProfileDeviceSettingsViewModel
import com.lornelix.core.data_manager.SessionManager
import app.ui.binding.ProfileDeviceSettingsBinding
import com.lornelix.core.ui.profile.view.home.ProfileViewModel
import com.lornelix.hanwha.android.R

class ProfileDeviceSettingsFragment : Fragment() {

    private lateinit var binding: ProfileDeviceSettingsBinding
    private val viewModel: ProfileViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its state outlives configuration changes but not the fragment
     * itself.
     */
    private val deviceSettings: ProfileDeviceSettingsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileDeviceSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.wifiOnlyRow.header = getString(R.string.UseWifiOnly)
        // The checked state is set before the listener is attached, so this initial value is not
        // sent back to the view model as a change.
        binding.wifiOnlyRow.setChecked(SessionManager.isWifiOnly)
        binding.wifiOnlyRow.setOnCheckedChangeListener { compoundButton, checked ->
            deviceSettings.update { it.copy(wifiOnly = checked) }
        }

        binding.autoLockRow.header = getString(R.string.AutoLock)
        binding.autoLockRow.setChecked(SessionManager.isAutoLock)
        binding.autoLockRow.setOnCheckedChangeListener { compoundButton, checked ->
            deviceSettings.update { it.copy(autoLock = checked) }
        }

        // Quick-live: streaming from the bridge on the local network, its status, and away from it.
        val state = deviceSettings.state.value
        // Each call passes a setter that maps the current state and the new switch value to a new
        // state. Toggling this row on turns state s into s.copy(isQLStreamEnabled = true).
        bindQL(binding.enableQLStream, R.string.QLStream, state.isQLStreamEnabled) { s, on -> s.copy(isQLStreamEnabled = on) }
        bindQL(binding.enableQLStreamStatus, R.string.QLStreamStatus, state.isQLStreamStatusEnabled) { s, on -> s.copy(isQLStreamStatusEnabled = on) }
        bindQL(binding.enableQLStreamRemotely, R.string.QLStreamRemotely, state.isQLStreamRemotelyEnabled) { s, on -> s.copy(isQLStreamRemotelyEnabled = on) }
    }

    /**
     * Keeps the same order as the rows above and applies set to whatever state update hands it.
     */
    private fun bindQL(
        row: EenSwitchRow,
        header: Int,
        checked: Boolean,
        set: (ProfileDeviceSettingsViewModel.State, Boolean) -> ProfileDeviceSettingsViewModel.State,
    ) {
        row.header = getString(header)
        row.setChecked(checked)
        row.setOnCheckedChangeListener { _, on -> deviceSettings.update { set(it, on) } }
    }
}
