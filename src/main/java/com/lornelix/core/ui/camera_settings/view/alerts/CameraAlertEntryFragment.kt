/*
 * Shows one camera alert setting as a checklist, with an "All" row first and then one row per
 * option, and reports the picks when the screen pauses. onCreateView reads the setting from the
 * navigation arguments and calls setAdapterData. That method seeds pickedOptionsToSave from the
 * stored selection and fills the adapter. The adapter then calls onSelected as rows change, and
 * onSelected edits that list. onPause posts a CameraAlertEntryEvent on EventBus with the list, so
 * the picks are reported each time the screen pauses.
 */
package com.lornelix.core.ui.camera_settings.view.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.ui.camera_settings.base_settings_ui.CameraSettingsItem
import com.lornelix.core.ui.camera_settings.view.base.BaseCameraSettingsFragment
import com.lornelix.hanwha.android.R
import com.lornelix.hanwha.android.R as CoreR
import org.greenrobot.eventbus.EventBus

class CameraAlertEntryFragment : BaseCameraSettingsFragment(), OnSelectedOptionCallback {
    private val args: CameraAlertEntryFragmentArgs by navArgs()
    private lateinit var settingItem: CameraSettingsItem.CameraAlertEntry
    private lateinit var adapter: CameraAlertEntryAdapter
    /**
     * Option values chosen so far; the single value "select-all-option" stands for every option.
     */
    private val pickedOptionsToSave = mutableListOf<String>()


    companion object {
        const val logTag = "AlertEntryFragment"
    }


    private fun setupRecyclerView() {

        adapter = CameraAlertEntryAdapter(this)
        rootView.findViewById<RecyclerView>(CoreR.id.recycler_setting_options).adapter =
            adapter
        val layoutManager = LinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(CoreR.id.recycler_setting_options).layoutManager =
            layoutManager
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The argument must be a CameraAlertEntry, or the cast throws.
        settingItem = args.settingItem as CameraSettingsItem.CameraAlertEntry
        val layout = inflater.inflate(
            R.layout.fragment_camera_setting_options,
            container, false
        )
        initView(layout)


        rootView.findViewById<ImageView>(CoreR.id.iv_setting_options_back)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }
        rootView.findViewById<TextView>(CoreR.id.btn_setting_options_back)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }

        val textViewTitle =
            rootView.findViewById<TextView>(CoreR.id.text_setting_options_name)
        textViewTitle.text = settingItem.name

        setupRecyclerView()
        val options: Array<CameraSettingsItem.OptionEntry> = settingItem.options
        // selectedOptions must be non-null here, or this throws.
        val selectedOptions = settingItem.selectedOptions!!

        setAdapterData(options, selectedOptions)
        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Sent on every pause, including leaving with the back buttons, carrying the current picks
        // with the setting's name, value and position.
        EventBus.getDefault().post(
            CameraAlertEntryEvent(
                settingItem.name,
                settingItem.value,
                pickedOptionsToSave,
                settingItem.position
            )
        )

    }

    /**
     * Row positions are one ahead of options indices because row 0 is All; with options [a, b, c],
     * position 2 means b.
     */
    override fun onSelected(position: Int, isAdded: Boolean, addAllAndRemoveSelected: Boolean) {
        if (isAdded) {
            if (position == 0) {
                pickedOptionsToSave.clear()
                // Choosing All replaces every single pick with the one marker value.
                pickedOptionsToSave.add("select-all-option")
            } else {
                val currentValue = settingItem.options[position - 1].value
                pickedOptionsToSave.add(currentValue)
            }
        } else {
            if (position == 0) {
                // Clearing All leaves nothing picked.
                pickedOptionsToSave.clear()
            } else {

                val currentValue = settingItem.options[position - 1].value
                // When this flag is set, every option except the cleared one is picked; with [a,
                // b, c] and b cleared, the list becomes [a, c].
                if (addAllAndRemoveSelected) {
                    pickedOptionsToSave.clear()
                    val list =
                        settingItem.options.map { it.value }
                    pickedOptionsToSave.addAll(list)
                    pickedOptionsToSave.remove(currentValue)
                } else {
                    pickedOptionsToSave.remove(currentValue)
                }
            }
        }

    }

    private fun setAdapterData(
        options: Array<CameraSettingsItem.OptionEntry>,
        selectedOptions: Array<CameraSettingsItem.OptionEntry>
    ) {

        // Seeding from the stored selection means that, with no changes, onPause reports the same
        // values back.
        selectedOptions.forEach { option ->
            pickedOptionsToSave.add(option.value)
        }

        val newList = ArrayList<CameraAlertOptionItem>(options.size + 1)

        // All counts as checked only when the selection is exactly one entry whose value is the
        // marker or "all".
        val selectAllChecked =
            (selectedOptions.size == 1) &&
                    (selectedOptions.first().value == "select-all-option" ||
                            selectedOptions.first().value == "all")

        // All goes in first, so each later row i matches options[i - 1].
        newList.add(CameraAlertOptionItem("All", false, selectAllChecked))

        options.forEach {
            val label = it.label
            val checked = it.selected
            // The second item argument is the option's own selected flag; the third is true when
            // All is checked or the value is in selectedOptions.
            val selected =
                selectAllChecked || selectedOptions.any { selectedOption -> selectedOption.value == it.value }
            newList.add(CameraAlertOptionItem(label, checked, selected))
        }
        // The adapter's list is fully replaced and then redrawn as a whole.
        adapter.items.clear()
        adapter.items.addAll(newList)
        adapter.setSelectAllChecked(selectAllChecked)
        adapter.notifyDataSetChanged()
    }


}
