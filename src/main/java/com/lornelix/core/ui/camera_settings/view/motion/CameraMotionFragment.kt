/*
 * Shows a camera's motion-detection settings: the master sensitivity, the object size and a
 * snapshot, with the motion regions drawn both as views over a canvas and as a list. On creation
 * it reads the motion item from the navigation arguments, inflates the layout and wires the
 * buttons. It then observes the view model's camera and snapshot data. Each camera update
 * refreshes the sensitivity controls and the size segment, stores the regions, and rebuilds the
 * canvas and the list. Clicks on the canvas, on the list and on the add button all go through
 * navigateToEditScreen, which looks up the stored region and logs it.
 */
package com.lornelix.core.ui.camera_settings.view.motion

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.ceryle.segmentedbutton.SegmentedButtonGroup
import com.lornelix.core.component.AnimatedImageView
import com.lornelix.core.model.camera.motion.MotionRegions
import com.lornelix.core.model.camera.motion.Region
import com.lornelix.core.ui.camera_settings.base_settings_ui.CameraSettingsItem
import com.lornelix.core.ui.camera_settings.view.base.BaseCameraSettingsFragment
import com.lornelix.hanwha.android.R

class CameraMotionFragment : BaseCameraSettingsFragment(),
    RegionView.OnRegionClickListener,
    MotionRegionsAdapter.OnItemClickListener {
    private val args: CameraMotionFragmentArgs by navArgs()
    private var settingItem: CameraSettingsItem.MotionItem? = null

    /**
     * Set from the latest camera update; until then navigateToEditScreen ignores every click.
     */
    private var regions: Array<Region>? = null

    private var recyclerView: RecyclerView? = null
    private var viewAdapter: RecyclerView.Adapter<*>? = null
    private var viewManager: RecyclerView.LayoutManager? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The cast throws if the argument is any other CameraSettingsItem subtype.
        settingItem = args.settingsItem as CameraSettingsItem.MotionItem
        val view = inflater.inflate(R.layout.fragment_camera_motion, container, false)
        // Assigned before the observers are registered, because their callbacks and the helper
        // methods look up views through rootView.
        rootView = view

        rootView.findViewById<TextView>(R.id.text_motion_name).text =
            settingItem!!.name

        // The loading animation keeps running until the first snapshot emission stops and hides
        // it.
        rootView.findViewById<AnimatedImageView>(R.id.iv_motion_loading).start()
        rootView.findViewById<ImageView>(R.id.iv_motion_back).setOnClickListener {
            requireActivity().onBackPressed()
        }
        rootView.findViewById<TextView>(R.id.btn_motion_back).setOnClickListener {
            requireActivity().onBackPressed()
        }
        rootView.findViewById<TextView>(R.id.default_motion_button).setOnClickListener {
            Log.i(TAG, "Default button clicked")
        }
        rootView.findViewById<TextView>(R.id.add_region_button).setOnClickListener {
            Log.i(TAG, "Add region button clicked")
            navigateToEditScreen(null)
        }
        viewModel.camera.observe(viewLifecycleOwner) {
            // A null camera leaves the screen as it was.
            if (it != null) {
                // A missing sensitivity shows as 0, and toInt truncates, so 37.9 is shown as 37%.
                val level: Int =
                    it.cameraParameters?.cameraActiveSettings?.motionSensitivity?.current?.toInt()
                        ?: 0
                val size: Float? =
                    it.cameraParameters?.cameraActiveSettings?.motionSizeRatio?.current

                rootView.findViewById<TextView>(R.id.master_sensitivity_text).text =
                    "$level%"
                rootView.findViewById<SeekBar>(R.id.master_sensitivity_bar).progress =
                    level
                // Reattached on each camera update, replacing the previous listener; it only
                // mirrors the dragged progress into the label.
                rootView.findViewById<SeekBar>(R.id.master_sensitivity_bar)
                    .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(
                            seekBar: SeekBar,
                            progress: Int,
                            fromUser: Boolean,
                        ) {
                            rootView.findViewById<TextView>(R.id.master_sensitivity_text).text =
                                "$progress%"
                        }

                        override fun onStartTrackingTouch(seekBar: SeekBar) {}
                        override fun onStopTrackingTouch(seekBar: SeekBar) {}
                    })
                // Matches the float exactly: 0.001 selects position 0 and 0.01 selects 1, while
                // any other value, null included, selects 2.
                rootView.findViewById<SegmentedButtonGroup>(R.id.object_size_segment).position =
                    when (size) {
// extra small
                        0.001f -> 0
// small
                        0.01f -> 1
// large
                        else -> 2
                    }

                val rois = it.cameraParameters?.cameraActiveSettings?.rois
                // Without rois, the regions, canvas and list from the previous update stay on
                // screen.
                if (rois != null) {
                    regions = rois.regions
                    setCanvas(rois)
// set list
                    setList(rootView, rois)
                }
            }
        }

        viewModel.snapshot.observe(viewLifecycleOwner) {
            // Runs on every emission, including null, but the image is replaced only for a
            // non-null snapshot.
            rootView.findViewById<AnimatedImageView>(R.id.iv_motion_loading).stop()
            rootView.findViewById<AnimatedImageView>(R.id.iv_motion_loading).alpha = 0f
            if (it != null) {
                rootView.findViewById<ImageView>(R.id.iv_snapshot).setImageBitmap(it.image)
            }
        }
        return rootView
    }

    /**
     * The list passes the region's index, the same value the canvas passes.
     */
    override fun onItemClicked(regionId: Int) {
        Log.i(TAG, "click on list: $regionId")
        navigateToEditScreen(regionId)
    }

    override fun onRegionClicked(regionId: Int) {
        Log.i(TAG, "click on canvas: $regionId")
        navigateToEditScreen(regionId)
    }


    private fun setCanvas(motionRegions: MotionRegions) {
        val holder = rootView.findViewById<ConstraintLayout>(R.id.canvas_holder)
        // Walks the children from last to first, so each removal leaves the indices still to be
        // visited unshifted; children that are not RegionView stay.
        for (j in holder.childCount - 1 downTo 0) {
            if (holder.getChildAt(j) is RegionView) holder.removeViewAt(j)
        }
        for (i in motionRegions.regions.indices) {
            // Each region's colour comes from the motion_region array at the same index, so the
            // array needs at least as many entries as there are regions.
            val region = motionRegions.regions[i]
// new view
            val regionButton = RegionView(
                requireContext(),
                region.verts,
                resources.getIntArray(R.array.motion_region)[i],
                this,
            )

            // The view id is the region's index into regions, and that index is what click
            // callbacks pass to navigateToEditScreen.
            regionButton.id = i

            rootView.findViewById<ConstraintLayout>(R.id.canvas_holder)
                .addView(regionButton)
        }
    }

    private fun setList(rootView: View, motionRegions: MotionRegions) {
        // A new layout manager and adapter are built on every camera update.
        viewManager = LinearLayoutManager(context)
        viewAdapter = MotionRegionsAdapter(motionRegions.regions, this)
        recyclerView = rootView.findViewById<RecyclerView>(R.id.regions_list).apply {
// set the custom adapter to the RecyclerView
            layoutManager = viewManager
            adapter = viewAdapter
        }

        // The RecyclerView persists across updates, so the divider is added only once.
        if (recyclerView!!.itemDecorationCount == 0) {
            recyclerView!!.addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL,
                ),
            )
        }
    }

    private fun navigateToEditScreen(regionId: Int?) {
        if (regions == null) return
        // A null regionId means a new region; otherwise the id indexes regions directly, and an id
        // outside its range throws.
        if (regionId != null) {
// edit
            val realRegion = regions!![regionId]
            Log.i(TAG, "$realRegion")
        } else {
// create new
            Log.i(TAG, "Create new region")
        }
    }

    companion object {
        const val TAG = "CameraMotionFragment"
    }

}
