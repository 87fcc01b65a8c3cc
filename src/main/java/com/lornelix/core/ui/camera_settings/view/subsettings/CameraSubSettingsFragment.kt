/*
 * Shows a read-only list of the title and value pairs held by a sub-settings item. onCreateView
 * casts the navigation argument and wires both back controls to the activity's back handling. It
 * then titles the page and fills a CameraSubSettingsAdapter. The adapter is built with no
 * selection callback, so the rows only display and the page changes no setting.
 */
package com.lornelix.core.ui.camera_settings.view.subsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.lornelix.core.ui.camera_settings.base_settings_ui.CameraSettingsItem
import com.lornelix.core.ui.camera_settings.view.base.BaseCameraSettingsFragment
import com.lornelix.hanwha.android.R
import kotlinx.android.synthetic.main.fragment_camera_sub_settings.view.*

/**
 * Camera sub Settings page
 */
class CameraSubSettingsFragment : BaseCameraSettingsFragment() {

    private val args by navArgs<CameraSubSettingsFragmentArgs>()

    private lateinit var settingItem: CameraSettingsItem.SubSettingsItem

    private lateinit var adapter: CameraSubSettingsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The cast throws ClassCastException unless the navigation argument is a SubSettingsItem.
        settingItem = args.settingItem as CameraSettingsItem.SubSettingsItem
        val view: View = inflater.inflate(R.layout.fragment_camera_sub_settings, container, false)
        setupBaseViews(view)

        rootView.iv_sub_settings_back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        rootView.btn_sub_settings_back.setOnClickListener {
            requireActivity().onBackPressed()
        }

        rootView.text_sub_settings_name.text = settingItem.title

        initDetailsAdapter()
        // The list is built once from subSettings, when the view is created.
        setAdapterData(settingItem.subSettings)

        return rootView
    }

    override fun onSettingsUnused() = Unit

    // A LinearLayoutManager with default settings lays the rows out in one vertical scrolling
    // column.
    private fun initDetailsAdapter() {
        adapter = CameraSubSettingsAdapter()
        rootView.recycler_sub_settings.adapter = adapter
        val manager = LinearLayoutManager(context)
        rootView.recycler_sub_settings.layoutManager = manager
    }

    // Entries without a value are skipped
    private fun setAdapterData(subSettings: Map<String, String?>) {
        // The elvis return@mapNotNull null leaves the lambda before a row is built. For example,
        // {"Mode" to "Auto", "Zoom" to null} gives the single row Mode/Auto. Rows keep the map's
        // iteration order.
        val data: List<SubSettingItem> = subSettings.mapNotNull { (title, value) ->
            SubSettingItem(
                title,
                value ?: return@mapNotNull null
            )
        }

        // Clearing first replaces any earlier rows instead of appending to them.
        // notifyDataSetChanged then redraws the whole list, because no finer change is reported.
        adapter.items.clear()
        adapter.items.addAll(data)
        adapter.notifyDataSetChanged()
    }

    companion object {
        const val TAG = "SubSettingsFragment"
    }
}
