/*
 * Shows an option-type camera setting as a list of choices and marks the choice that matches the
 * value stored under its key in SettingsValues. onCreateView casts the navigation argument to an
 * options item, then builds the adapter and fills it. The adapter reports taps through onSelected
 * with a row position. A tap either reshapes the dewarp panes and leaves the page, or stores the
 * new value and asks settingsController to apply it.
 */
package com.lornelix.core.ui.camera_settings.view.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornelix.core.model.camera.dewarp.Pane
import com.lornelix.core.ui.camera_settings.base_settings_ui.CameraSettingsItem
import com.lornelix.core.ui.camera_settings.values.SettingsValues
import com.lornelix.core.ui.camera_settings.view.base.BaseCameraSettingsFragment
import com.lornelix.hanwha.android.R
import kotlinx.android.synthetic.main.fragment_camera_setting_options.view.*

/**
 * Camera Settings options page
 */
class CameraSettingOptionsFragment : BaseCameraSettingsFragment(), OnSelectedOptionCallback {

    private val args by navArgs<CameraSettingOptionsFragmentArgs>()

    private lateinit var settingItem: CameraSettingsItem.OptionsItem

    private lateinit var adapter: CameraSettingOptionsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The cast throws ClassCastException if the navigation argument is any other kind of
        // settings item, so only option items may be routed to this page.
        settingItem = args.settingItem as CameraSettingsItem.OptionsItem
        val view: View = inflater.inflate(R.layout.fragment_camera_setting_options, container, false)
        setupBaseViews(view)

        // The back icon and the back button both pass to the activity's back handling.
        rootView.iv_setting_options_back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        rootView.btn_setting_options_back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        rootView.text_setting_options_name.text = settingItem.name

        initDetailsAdapter()
        // The stored value is read only once, when the view is created, so the mark shows the
        // value as it was when the page opened.
        setAdapterData(settingItem.options, SettingsValues.getValue(settingItem.key))

        return rootView
    }

    override fun onSelected(position: Int) {
        // The position can index options directly because setAdapterData builds the rows from
        // options in the same order.
        val selected = settingItem.options[position]
        val value = selected.value
        // For dewarp items, panes and its inner list must be non-null and the value must parse as
        // an integer, or this line throws. This branch does not write SettingsValues or call
        // updateSetting, and it leaves the page.
        if (settingItem.isDewarp) {
            settingItem.panes!!.panes = Pane.fillOrRemove(value.toInt(), settingItem.panes!!.panes!!)
            requireActivity().onBackPressed()
        } else {
            // The value is stored before updateSetting runs, so SettingsValues already holds it
            // when the controller applies the item.
            SettingsValues.setValue(settingItem.key, value)
            settingsController.updateSetting(settingItem)
        }
    }

    override fun onSettingsUnused() = Unit

    private fun initDetailsAdapter() {
        adapter = CameraSettingOptionsAdapter(this)
        rootView.recycler_setting_options.adapter = adapter
        val manager = LinearLayoutManager(context)
        rootView.recycler_setting_options.layoutManager = manager
    }

    private fun setAdapterData(options: Array<CameraSettingsItem.OptionEntry>, selectedOption: String) {
        // A row is marked only when its value equals selectedOption exactly. With values "0", "1",
        // "2" and "1" stored, only the second row is marked. If nothing matches, no row is marked,
        // and duplicate values mark every copy.
        val data: List<OptionItem> = options.map { option ->
            OptionItem(option.id, option.label, option.value == selectedOption)
        }

        adapter.items.clear()
        adapter.items.addAll(data)
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val TAG = "SettingOptionsFragment"
    }
}
