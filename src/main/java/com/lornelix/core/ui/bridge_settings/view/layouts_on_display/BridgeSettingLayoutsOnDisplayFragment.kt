/*
 * Shows a screen where the user picks which layouts a display setting covers. The saved options
 * from the navigation argument seed the adapter, and the view model's layouts observer then adds
 * an unselected entry for each unknown layout and one "default" entry, renames every item through
 * findName and sorts them by name. Row taps come back through onSelected to flip an item's
 * selection. save writes the selected ids to LayoutsOnDisplayStore under the setting's value, then
 * passes the item to the view model.
 */
package com.lornelix.core.ui.bridge_settings.view.layouts_on_display

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.model.layout.Layout
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.LayoutsOnDisplayItem
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem.LayoutsOnDisplayOption
import com.lornelix.core.ui.bridge_settings.storage.LayoutsOnDisplayStore
import com.lornelix.core.ui.bridge_settings.view.base.BaseBridgeSettingsFragment
import com.lornelix.core.ui.bridge_settings.view.options.OnSelectedOptionCallback
import com.lornelix.hanwha.android.R

class BridgeSettingLayoutsOnDisplayFragment : BaseBridgeSettingsFragment(), OnSelectedOptionCallback {

    companion object {
        const val TAG = "SettingLayoutsOnDisplayFragment"
    }

    private val args: BridgeSettingLayoutsOnDisplayFragmentArgs by navArgs()
    private lateinit var settingItem: BridgeSettingsItem.LayoutsOnDisplayItem
    private lateinit var adapter: BridgeLayoutsOnDisplayAdapter

    /**
     * Latest non-null layout list from the view model. It stays null until the first emission, and
     * a later null emission keeps the previous list, so findName falls back to raw ids only before
     * any layouts arrive.
     */
    private var availableLayouts: Array<Layout>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = inflater.inflate(
            R.layout.fragment_bridge_settings_layouts_on_display,
            container,
            false
        )

        setupView(root)

        // LiveData calls this only while the view lifecycle is started, so settingItem and adapter
        // from the setup below are ready by then. Example: saved options [A selected] and layouts
        // [A, B] give items A (selected), B and "default", each renamed and then sorted by name.
        viewModel.layouts().observe(viewLifecycleOwner) { layouts ->
            if (layouts != null) {
                this.availableLayouts = layouts
            }

            // Add layouts that are not among the selected options yet
            if (layouts != null) {
                for (layout in layouts) {
                    // Checking the adapter's items keeps repeated emissions from adding the same
                    // layout twice.
                    if (!isInSelectedLayouts(layout.id) && adapter.items.none { it.id == layout.id }) {
                        adapter.items.add(
                            LayoutSelectionItem(
                                layout.name,
                                layout.id,
                                false
                            )
                        )
                    }
                }
            }

            // Add "All cameras" if it is not included yet
            if (adapter.items.filter { it.id == "default" }.isEmpty()) {
                adapter.items.add(
                    LayoutSelectionItem(
                        "(${getString(R.string.AllCameras)})",
                        "default",
                        false
                    )
                )
            }

            // Refresh display names and sort the items by them
            for (item in adapter.items) {
                item.displayName = findName(item.id)
            }
            adapter.items.sortBy { it.displayName }

            adapter.notifyDataSetChanged()
        }

        configureRootView()
        initAdapter()

        // A null option list leaves the adapter empty until the observer fills it. An empty list
        // shows only the unselected "default" entry.
        val params = settingItem.getOptions()
        if (params != null) {
            if (params.isNotEmpty()) {
                setAdapterData(params)
            } else {
                setAdapterData(
                    listOf(
                        LayoutsOnDisplayOption(
                            "(${getString(R.string.AllCameras)})",
                            "default",
                            false
                        )
                    )
                )
            }
        }

        return rootView
    }


    /**
     * Sets the back icon and the back text to go back through the activity, and the save text to
     * call save. It then casts the navigation argument into settingItem, which must happen before
     * onCreateView reads the options.
     */
    private fun configureRootView() {
        rootView.findViewById<ImageView>(R.id.iv_layouts_on_display_back)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }

        rootView.findViewById<TextView>(R.id.btn_layouts_on_display_back)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }

        rootView.findViewById<TextView>(R.id.btn_layouts_on_display_save)
            .setOnClickListener {
                save()
            }

        // Prepare data
        settingItem = args.settingItem as LayoutsOnDisplayItem
        rootView.findViewById<TextView>(R.id.text_layouts_on_display_name)
            .text = settingItem.getName()
    }

    private fun initAdapter() {
        val layoutManager = LinearLayoutManager(context)

        adapter = BridgeLayoutsOnDisplayAdapter(this)

        rootView.findViewById<RecyclerView>(R.id.recycler_layouts_on_display)
            .adapter = adapter

        rootView.findViewById<RecyclerView>(R.id.recycler_layouts_on_display)
            .layoutManager = layoutManager
    }

    private fun setAdapterData(params: List<LayoutsOnDisplayOption>) {
        // This replaces the items rather than merging them, so it drops anything the observer
        // added earlier. Names come from findName, which shows raw ids if no layouts have arrived
        // yet.
        adapter.items.clear()
        adapter.items.addAll(
            params.map { option ->
                LayoutSelectionItem(
                    findName(option.id),
                    option.id,
                    option.isSelected,
                )
            }
        )

        adapter.notifyDataSetChanged()
    }

    private fun save() {
        // Selected ids are stored in the adapter's current order, which is by display name once
        // the observer has run.
        val layouts = adapter.items.filter { it.isSelected }

        LayoutsOnDisplayStore.store(settingItem.getValue(), layouts.map { it.id }.toTypedArray())
        viewModel.updateItem(settingItem)
    }

    private fun findName(id: String): String {
        return if (availableLayouts != null) {
            var name = ""
            // The last layout with a matching id wins, and no match gives an empty string.
            // "default" always maps to the localized All Cameras label.
            for (layout in availableLayouts!!) {
                if (layout.id == id) name = layout.name
            }

            if (id == "default") {
                "(${getString(R.string.AllCameras)})"
            } else {
                name
            }
        } else {
            if (id == "default") {
                "(${getString(R.string.AllCameras)})"
            } else {
                id
            }
        }
    }

    private fun isInSelectedLayouts(id: String): Boolean {
        // Compares against the options from the navigation argument, not the adapter's current
        // selection.
        return settingItem.getOptions().any { it.id == id }
    }

    override fun onSelected(position: Int) {
        // Flips the flag in place, then redraws the whole list.
        adapter.items[position].isSelected = !adapter.items[position].isSelected

        adapter.notifyDataSetChanged()
    }
}
