/*
 * Lists a device's viewports (composites) sorted by their order value, with one trailing
 * placeholder row, and turns a selection into navigation to a composite editor. onCreateView reads
 * the navigation argument, inflates the layout, wires both back controls and the title, then calls
 * initAdapter. The adapter reports choices through onSelected, which builds a CompositeItem for an
 * existing or newly created composite and passes it to settingsNavigator.
 */
package com.lornelix.core.ui.camera_settings.view.viewports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornelix.core.model.camera.dewarp.Composite
import com.lornelix.core.ui.camera_settings.base_settings_ui.CameraSettingsItem
import com.lornelix.core.ui.camera_settings.view.base.BaseCameraSettingsFragment
import com.lornelix.hanwha.android.R
import com.lornelix.hanwha.android.R as CoreR

class CameraViewportsFragment : BaseCameraSettingsFragment(), OnSelectedOptionCallback {

    companion object {
        const val TAG = "CameraViewportsFragment"
    }

    private val args: CameraViewportsFragmentArgs by navArgs()

    /**
     * Set in onCreateView before initAdapter runs, so initAdapter and onSelected can read it.
     */
    private lateinit var settingItem: CameraSettingsItem.ViewportsItem
    private lateinit var adapter: CameraViewportsAdapter

    /**
     * Needs rootView and settingItem to be set first. The list is rebuilt on each call: for
     * example, composites with orders 2, 0, 1 appear as 0, 1, 2, followed by the placeholder.
     */
    private fun initAdapter() {
        adapter = CameraViewportsAdapter(onSelectedOptionCallback = this)
        rootView.findViewById<RecyclerView>(CoreR.id.recycler_setting_viewports)
            .adapter = adapter

        val linearLayoutManager = LinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(CoreR.id.recycler_setting_viewports)
            .layoutManager = linearLayoutManager

        val dataList = mutableListOf<AdapterItem>()
        dataList.addAll(settingItem.composites.sortedBy { it.order }.map {
            AdapterItem(
                composite = it,
                isPlaceHolder = false
            )
        })
        // Trailing placeholder entry used to add a new viewport
        dataList.add(AdapterItem(isPlaceHolder = true))

        adapter.items.run {
            clear()
            addAll(dataList)
        }

        // A full refresh is used because the whole item list was replaced rather than edited in
        // place.
        adapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)

        // The cast throws if the argument is any other CameraSettingsItem type.
        settingItem = args.item as CameraSettingsItem.ViewportsItem
        rootView = inflater.inflate(R.layout.fragment_camera_viewports, container, false)

        rootView.findViewById<ImageView>(CoreR.id.iv_viewports_back).setOnClickListener {
            requireActivity().onBackPressed()
        }

        rootView.findViewById<TextView>(CoreR.id.btn_viewports_back).setOnClickListener {
            requireActivity().onBackPressed()
        }

        rootView.findViewById<TextView>(CoreR.id.text_viewports_name).text = settingItem.viewportName

        initAdapter()
        return rootView
    }

    /**
     * A null composite means the user asked for a new viewport. Both branches pass the full
     * existing list as currentComposites.
     */
    override fun onSelected(composite: Composite?) {
        if (composite != null) {
            val naviItem = CameraSettingsItem.CompositeItem(
                title = composite.decodedName,
                composite = composite,
                deviceGroupId = settingItem.deviceId,
                deviceGroupName = settingItem.deviceName,
                currentComposites = settingItem.composites
            )

            settingsNavigator.navigate(naviItem)
        } else {
            // Gets the current count, so with three existing composites this calls
            // Composite.new(3).
            val newComposite = Composite.new(settingItem.composites.size)
            val naviItem = CameraSettingsItem.CompositeItem(
                title = newComposite.decodedName,
                composite = newComposite,
                deviceGroupId = settingItem.deviceId,
                deviceGroupName = settingItem.deviceName,
                currentComposites = settingItem.composites
            )

            settingsNavigator.navigate(naviItem)
        }
    }

    override fun onClearState() {

    }
}
