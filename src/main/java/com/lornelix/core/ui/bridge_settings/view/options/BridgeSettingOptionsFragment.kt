/*
 * Shows one options-type setting as a list of choices and records the user's pick. onCreateView
 * takes the setting from the navigation arguments, builds the list, and marks as selected the
 * option whose raw value matches the one stored in LayoutsOnDisplayStore under the setting's
 * value. When a row is chosen, onSelected writes that option's raw value back to the store and
 * asks the shared view model to save the setting.
 */
package com.lornelix.core.ui.bridge_settings.view.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem
import com.lornelix.core.ui.bridge_settings.utils.LayoutsOnDisplayStore
import com.lornelix.core.ui.bridge_settings.view.base.BaseBridgeSettingsFragment
import com.lornelix.hanwha.android.R
import kotlinx.android.synthetic.main.fragment_bridge_setting_options.view.*

class BridgeSettingOptionsFragment : BaseBridgeSettingsFragment(), OnSelectedOptionCallback {

    companion object {
        const val TAG = "SettingOptionsFragment"
    }

    private lateinit var settingItem: BridgeSettingsItem.OptionsItem

    private val args: BridgeSettingOptionsFragmentArgs by navArgs()
    private lateinit var adapter: BridgeSettingOptionsAdapter

    private fun initDetailsAdapter() {
        adapter = BridgeSettingOptionsAdapter(this)
        rootView.recycler_setting_options.adapter = adapter
        val layoutManager = LinearLayoutManager(context)
        rootView.recycler_setting_options.layoutManager = layoutManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The navigation argument must be an OptionsItem, because any other subtype makes this
        // cast throw.
        settingItem = args.settingItem as BridgeSettingsItem.OptionsItem
        val view = inflater.inflate(R.layout.fragment_bridge_setting_options, container, false)
        // The lines after this one reach widgets through rootView rather than the freshly inflated
        // view, and rootView is what the method returns.
        setupView(view)
        rootView.iv_setting_options_back.setOnClickListener { requireActivity().onBackPressed() }
        rootView.btn_setting_options_back.setOnClickListener { requireActivity().onBackPressed() }
        rootView.text_setting_options_name.text = settingItem.name
        initDetailsAdapter()
        // The setting's value is the key used to look up the currently chosen raw value in
        // LayoutsOnDisplayStore.
        setAdapterData(settingItem.options, LayoutsOnDisplayStore.getSelectedValue(settingItem.value))
        return rootView
    }

    override fun onSelected(position: Int) {
        // The position indexes settingItem.options directly, which holds because setAdapterData
        // maps every option, headers included, into the adapter in the same order.
        LayoutsOnDisplayStore.setSelectedValue(settingItem.value, settingItem.options[position].rawValue)
        // The list is not rebuilt here, so this method does not change the rows' selected flags.
        viewModel.saveSetting(settingItem)
    }

    private fun setAdapterData(
        options: Array<BridgeSettingsItem.OptionEntry>,
        selectedOption: String
    ) {
        // A row is selected only on an exact string match: if the options' raw values are "a", "b"
        // and "c" and the store holds "b", only the second row is marked, and none is marked when
        // nothing matches.
        val adapterData = options.map {
            BridgeSettingOptionItem(
                name = it.displayValue,
                isHeader = it.isHeader,
                selected = it.rawValue == selectedOption
            )
        }
        adapter.items.clear()
        adapter.items.addAll(adapterData)
        adapter.notifyDataSetChanged()
    }
}
