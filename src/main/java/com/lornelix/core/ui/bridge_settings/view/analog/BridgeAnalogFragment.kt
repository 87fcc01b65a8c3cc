/*
 * Shows the analog options of a settings item, received as a navigation argument, as a toggleable
 * list. On save it records the unselected inputs and passes the item to the view model.
 * onCreateView sets settingItem and the adapter before filling the list, since both are lateinit.
 * Toggling flips isSelected on the option objects in adapter.items, which are the same objects
 * taken from settingItem.options, so the saved item carries the new selection.
 */
package com.lornelix.core.ui.bridge_settings.view.analog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem
import com.lornelix.core.ui.bridge_settings.store.LayoutsOnDisplayStore
import com.lornelix.core.ui.bridge_settings.view.base.BaseBridgeSettingsFragment
import com.lornelix.core.ui.bridge_settings.view.options.OnSelectedOptionCallback
import com.lornelix.hanwha.android.R

class BridgeAnalogFragment : BaseBridgeSettingsFragment(), OnSelectedOptionCallback {
    companion object {
        const val TAG = "BridgeAnalogFragment"
    }

    private val argsDelegate by navArgs<BridgeAnalogFragmentArgs>()
    private lateinit var adapter: BridgeAnalogAdapter
    private lateinit var settingItem: BridgeSettingsItem.AnalogItem

    private fun configureRootView() {
        rootView.findViewById<TextView>(R.id.text_analog_name).text = settingItem.name
        rootView
            .findViewById<ImageView>(R.id.iv_analog_back)
            .setOnClickListener(::onBackIconClicked)
        rootView.findViewById<TextView>(R.id.btn_analog_back)
            .setOnClickListener(::onBackButtonClicked)

    }

    private fun getArgs(): BridgeAnalogFragmentArgs {
        return argsDelegate
    }

    /**
     * Both back controls defer to the activity's back handling.
     */
    private fun onBackIconClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun onBackButtonClicked(view: View) {
        requireActivity().onBackPressed()
    }

    private fun initDetailsAdapter() {
        adapter = BridgeAnalogAdapter(this)
        rootView.findViewById<RecyclerView>(R.id.recycler_analog)
            .adapter = adapter
        rootView.findViewById<RecyclerView>(R.id.recycler_analog)
            .layoutManager = LinearLayoutManager(context)
    }

    private fun setAdapterData(list: ArrayList<BridgeSettingsItem.AnalogOption>) {

        // Clearing first makes this a replacement rather than an append.
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws ClassCastException if navigation passed a different kind of settings
        // item.
        settingItem = getArgs().settingItem as BridgeSettingsItem.AnalogItem
        rootView = inflater.inflate(R.layout.fragment_bridge_analog, container, false)
        configureRootView()
        initDetailsAdapter()
        setAdapterData(settingItem.options)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The save listener is attached here, after onCreateView has set settingItem and adapter,
        // which onSaveClicked reads.
        view.findViewById<TextView>(R.id.btn_analog_save)
            .setOnClickListener(::onSaveClicked)
    }

    // Inputs left unselected are stored as ignored before the item is saved
    private fun onSaveClicked(view: View) {
        // For example, items with inputNumber 1, 2 and 3 where only 2 is selected store [1, 3].
        LayoutsOnDisplayStore.saveIgnoredInputs(settingItem.ignoredAnalogInputs, adapter.items.filter{ it.isSelected == false }.map { it.inputNumber}.toTypedArray())
        viewModel.updateSettingItem(settingItem)
    }

    /**
     * position indexes adapter.items, and the whole list is redrawn to show the flipped state.
     */
    override fun onSelected(position: Int) {
        adapter.items[position].isSelected = !adapter.items[position].isSelected
        adapter.notifyDataSetChanged()
    }
}
