/*
 * Shows the sub-settings of one setting as a read-only list of name and value rows. onCreateView
 * takes the setting from the navigation arguments, sets the title and back controls, and fills the
 * adapter from the setting's subSettings map. The adapter gets no callback, so the rows only
 * display data.
 */
package com.lornelix.core.ui.bridge_settings.view.subsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem
import com.lornelix.core.ui.bridge_settings.view.base.BaseBridgeSettingsFragment
import com.lornelix.hanwha.android.R
import kotlinx.android.synthetic.main.fragment_bridge_sub_settings.view.*

class BridgeSubSettingsFragment : BaseBridgeSettingsFragment() {

    companion object {
        const val TAG = "SubSettingsFragment"
    }

    private lateinit var settingItem: BridgeSettingsItem.SubSettingsItem

    private val args: BridgeSubSettingsFragmentArgs by navArgs()
    private lateinit var adapter: BridgeSubSettingsAdapter

    private fun initDetailsAdapter() {
        adapter = BridgeSubSettingsAdapter()
        rootView.recycler_sub_settings.adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        rootView.recycler_sub_settings.layoutManager = layoutManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Any argument that is not a SubSettingsItem makes this cast throw.
        settingItem = args.settingItem as BridgeSettingsItem.SubSettingsItem
        val view = inflater.inflate(R.layout.fragment_bridge_sub_settings, container, false)
        setupView(view)
        rootView.iv_sub_settings_back.setOnClickListener { requireActivity().onBackPressed() }
        rootView.btn_sub_settings_back.setOnClickListener { requireActivity().onBackPressed() }
        rootView.text_sub_settings_name.text = settingItem.name
        initDetailsAdapter()
        // The map keys become row names and the map values become row values, in the map's
        // iteration order.
        setAdapterData(settingItem.subSettings)
        return rootView
    }

    private fun setAdapterData(subSettings: Map<String, String?>) {
        // Entries without a value are not shown
        val adapterData = subSettings.mapNotNull {
            // Returning null from the lambda drops the entry, so the map {"A" to "1", "B" to null}
            // yields one row, A = 1.
            val value = it.value ?: return@mapNotNull null
            BridgeSubSettingEntry(
                name = it.key,
                value = value
            )
        }
        // The list is cleared before refilling, so calling this again replaces the rows instead of
        // appending to them.
        adapter.items.clear()
        adapter.items.addAll(adapterData)
        adapter.notifyDataSetChanged()
    }
}
