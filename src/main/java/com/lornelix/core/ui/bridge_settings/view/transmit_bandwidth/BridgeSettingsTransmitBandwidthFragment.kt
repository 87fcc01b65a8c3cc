/*
 * Shows one transmit bandwidth setting as a list of modes plus a slider, and writes each change
 * into LayoutsOnDisplayStore before saving through the view model. onCreateView must run first: it
 * reads the navigation argument, builds the list and sets lastSelectedItemType, which
 * onViewCreated then uses to set up the slider and attach its listener. Choosing a row in the list
 * calls onSelected, which moves the selection and reconfigures the slider. The slider listener
 * writes an uplink ratio in percentage mode and a bandwidth figure in fixed mode, and the save
 * button writes the minimum bandwidth mode flag.
 */
package com.lornelix.core.ui.bridge_settings.view.transmit_bandwidth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.hanwha.android.R.id as IdResources
import com.lornelix.core.model.bridge.BridgeSettingValue
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeBandwidthSettingType
import com.lornelix.core.ui.bridge_settings.base_settings_ui.BridgeSettingsItem
import com.lornelix.core.ui.bridge_settings.store.LayoutsOnDisplayStore
import com.lornelix.core.ui.bridge_settings.view.base.BaseBridgeSettingsFragment
import com.lornelix.core.ui.bridge_settings.view.options.OnSelectedOptionCallback
import com.lornelix.hanwha.android.R
import kotlin.math.roundToInt

/**
 * Acts as the option callback for its own adapter, so row taps come back to onSelected.
 */
class BridgeSettingsTransmitBandwidthFragment : BaseBridgeSettingsFragment(), OnSelectedOptionCallback {

    private lateinit var settingItem: BridgeSettingsItem.TransmitBandwidthItem
    private lateinit var adapter: BridgeTransmitBandwidthAdapter
    /**
     * Set only by setAdapterData and onSelected, and read before any user input, so reading it
     * before onCreateView throws.
     */
    private lateinit var lastSelectedItemType: BridgeBandwidthSettingType
    private val args: BridgeSettingsTransmitBandwidthFragmentArgs by navArgs()

    /**
     * Index of the selected row. It indexes both adapter.items and settingItem.settings, which
     * works because the adapter items are mapped one to one from settings.
     */
    private var lastSelectedItemPosition = 0

    private fun configureRootView() {
        rootView.findViewById<ImageView>(IdResources.iv_transmit_bandwidth_back).setOnClickListener {
            requireActivity().onBackPressed()
        }
        rootView.findViewById<TextView>(IdResources.btn_transmit_bandwidth_back).setOnClickListener {
            onBackButtonClicked(it)
        }
        // The cast throws ClassCastException if the navigation argument holds any other
        // BridgeSettingsItem kind.
        settingItem = (args.settingItem as BridgeSettingsItem.TransmitBandwidthItem)
        rootView.findViewById<TextView>(IdResources.text_transmit_bandwidth_name).text =
            settingItem.name
    }

    override fun onFragmentDestroyed() {
        // No-op
    }

    private fun initDetailsAdapter() {
        adapter = BridgeTransmitBandwidthAdapter(
            onSelectedOptionCallback = this
        )
        rootView.findViewById<RecyclerView>(IdResources.recycler_transmit_bandwidth).adapter =
            adapter
        val layoutManager = LinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(
            IdResources.recycler_transmit_bandwidth
        ).layoutManager =
            layoutManager
    }

    private fun onBackButtonClicked(view: View) {
        requireActivity().onBackPressed()
    }

    /**
     * The minimum bandwidth mode flag is true only for MINIMUM_BW_MODE and false for the other two
     * modes. Slider values were already written to the store while dragging, so this only sets the
     * flag and then saves the item.
     */
    private fun onSaveClicked(view: View) {
        when (lastSelectedItemType) {
            BridgeBandwidthSettingType.PERCENTAGE_OF_AVAILABLE -> {
                LayoutsOnDisplayStore.updateSetting(
                    settingItem.minimumBandwidthModeValue,
                    false
                )
            }
            BridgeBandwidthSettingType.FIXED -> {
                LayoutsOnDisplayStore.updateSetting(settingItem.minimumBandwidthModeValue, false)
            }
            BridgeBandwidthSettingType.MINIMUM_BW_MODE -> {
                LayoutsOnDisplayStore.updateSetting(settingItem.minimumBandwidthModeValue, true)
            }
            else -> {
                // No-op
            }
        }
        // The view model comes from BaseBridgeSettingsFragment.
        viewModel.save(settingItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_bridge_settings_transmit_bandwidth,
            container, false
        )
        rootView = view
        configureRootView()
        initDetailsAdapter()
        // Passes the same settings array that onSelected later edits in place, so selection flags
        // stay in step with the adapter rows.
        setAdapterData(settingItem.settings)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before the listener is attached, so the progress set by configureSliderFor
        // here does not write anything back to the store.
        when (lastSelectedItemType) {
            BridgeBandwidthSettingType.PERCENTAGE_OF_AVAILABLE -> {
                configureSliderFor(BridgeBandwidthSettingType.PERCENTAGE_OF_AVAILABLE)
            }
            BridgeBandwidthSettingType.FIXED -> configureSliderFor(BridgeBandwidthSettingType.FIXED)
            BridgeBandwidthSettingType.MINIMUM_BW_MODE -> {
                configureSliderFor(BridgeBandwidthSettingType.MINIMUM_BW_MODE)
            }
            else -> {
                // No-op
            }
        }
        getView()!!
            .findViewById<SeekBar>(IdResources.slider).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                // fromUser is not checked, so a progress change made by configureSliderFor from
                // onSelected also writes to the store.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (lastSelectedItemType == BridgeBandwidthSettingType.PERCENTAGE_OF_AVAILABLE) {
                        getView()!!.findViewById<TextView>(IdResources.slider_value_display).text =
                            "${progress} %"
                        // Stores the percentage as a fraction, for example progress 37 shows "37
                        // %" and stores "0.37".
                        val value = progress / 100.0
                        LayoutsOnDisplayStore.updateSetting(
                            settingItem.uplinkRatioValue,
                            value.toString()
                        )
                    } else if (lastSelectedItemType == BridgeBandwidthSettingType.FIXED) {
                        // Each slider step is 0.1 MB, for example progress 155 shows "15.5 MB" and
                        // stores 15.5 × 1,000,000 as a Float string.
                        val displayedValue = (progress * 0.1).toFloat()
                        getView()!!.findViewById<TextView>(IdResources.slider_value_display).text =
                            "$displayedValue MB"
                        val displayedValueKilobits = displayedValue * 1000f * 1000f
                        // Show the upper bound without a trailing decimal
                        if (getView()!!.findViewById<TextView>(
                                IdResources.slider_value_display
                            ).text == ("200.0 MB")
                        ) {
                            // The largest progress, 2000, gives 200.0, which is the only value
                            // rewritten this way.
                            getView()!!.findViewById<TextView>(IdResources.slider_value_display).text =
                                ("200 MB")
                        }
                        LayoutsOnDisplayStore.updateSetting(
                            settingItem.defaultTransmitBandwidthValue,
                            displayedValueKilobits.toString()
                        )
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // No-op
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // No-op
                }
            })

        getView()!!.findViewById<TextView>(IdResources.btn_transmit_bandwidth_save)
            .setOnClickListener {
                onSaveClicked(it)
            }
    }

    /**
     * Clears the old row and marks the new one in both the adapter items and settingItem.settings,
     * so the saved item carries the new choice. Selecting the row that is already selected leaves
     * it selected, because it is cleared and then set again.
     */
    override fun onSelected(position: Int) {
        adapter.items[lastSelectedItemPosition].isSelected = false
        adapter.items[position].isSelected = true
        settingItem.settings[lastSelectedItemPosition].isSelected = false
        settingItem.settings[position].isSelected = true
        lastSelectedItemPosition = position
        lastSelectedItemType = adapter.items[position].type
        adapter.notifyDataSetChanged()
        configureSliderFor(adapter.items[position].type)
    }

    /**
     * Finds the first option flagged as selected, records its type and index, and fills the
     * adapter. If no option is selected, it throws NoSuchElementException, so the settings must
     * always arrive with one selection.
     */
    private fun setAdapterData(options: Array<BridgeSettingsItem.TransmitBandwidthOption>) {
        val adapterItems = options
            .map {
                BridgeTransmitBandwidthAdapterItem(
                    name = it.displayName,
                    type = it.type,
                    isSelected = it.isSelected,
                    isHeader = it.isHeader
                )
            }

        options.forEach {
            if (it.isSelected) {
                lastSelectedItemType = it.type
                // The lambda's it here is the index and shadows the option. indexOf returns the
                // first equal element, so duplicate options resolve to the earlier index.
                options.indexOf(it).also {
                    lastSelectedItemPosition = it
                }
                // The adapter is filled only inside this branch, so a list with no selection never
                // reaches the adapter.
                adapter.items.clear()
                adapter.items.addAll(adapterItems)
                adapter.notifyDataSetChanged()
                return
            }
        }
        throw NoSuchElementException("Array contains no element matching the predicate.")
    }

    /**
     * MINIMUM_BW_MODE hides the slider and its label, while the other two modes show them with the
     * stored value.
     */
    private fun configureSliderFor(type: BridgeBandwidthSettingType) {
        when (type) {

            BridgeBandwidthSettingType.PERCENTAGE_OF_AVAILABLE -> {
                getView()!!.findViewById<SeekBar>(IdResources.slider).visibility = View.VISIBLE
                getView()!!.findViewById<TextView>(IdResources.slider_value_display).visibility =
                    View.VISIBLE
                // Converts the stored ratio to a whole percent, for example 0.42 becomes 42, and
                // roundToInt takes 0.375 to 38.
                val currentPercentage =
                    ((settingItem.uplinkRatioValue as BridgeSettingValue.UpLinkRatio).currentValue * 100).roundToInt()
                getView()!!.findViewById<TextView>(IdResources.slider_value_display).text =
                    "${currentPercentage} %"
                // Setting progress before setting max to 100 still works when switching from fixed
                // mode, because max is then 2000 and every percentage fits.
                getView()!!.findViewById<SeekBar>(IdResources.slider).progress = currentPercentage
                getView()!!.findViewById<SeekBar>(IdResources.slider).max = 100
            }

            BridgeBandwidthSettingType.FIXED -> {
                getView()!!.findViewById<SeekBar>(IdResources.slider).visibility = View.VISIBLE
                getView()!!.findViewById<TextView>(IdResources.slider_value_display).visibility =
                    View.VISIBLE
                val currentValue =
                    (settingItem.defaultTransmitBandwidthValue as BridgeSettingValue.StandardBandwidth).currentValue
                getView()!!.findViewById<TextView>(IdResources.slider_value_display).text =
                    "$currentValue MB"
                // Converts to 0.1 MB steps and truncates, for example 12.34 becomes 123.
                val currentPercentageValue = (currentValue * 10).toInt()
                // Max is raised before progress is set, because SeekBar clamps progress to the
                // current max, which may still be 100 from percentage mode.
                getView()!!.findViewById<SeekBar>(IdResources.slider).max = 2000
                getView()!!.findViewById<SeekBar>(IdResources.slider).progress = currentPercentageValue
            }
            BridgeBandwidthSettingType.MINIMUM_BW_MODE -> {
                getView()!!.findViewById<SeekBar>(IdResources.slider).visibility = View.GONE
                getView()!!.findViewById<TextView>(IdResources.slider_value_display).visibility =
                    View.GONE
            }
            else -> {
                // No-op
            }
        }
    }
}
