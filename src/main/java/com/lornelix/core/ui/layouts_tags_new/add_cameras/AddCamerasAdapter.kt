/*
 * Shows a paged list of cameras as checkable device rows. Which cameras are checked lives in the
 * caller-supplied camerasSelected set, and each bind reads it to restore the checkbox. A tap on a
 * row flips the checkbox and reports the new state, with the camera's id and name, to
 * onCameraClick. Row clicks never change the set themselves. It changes only through
 * clearSelection and toggleSelection, so rebound rows show whatever those calls last left in it.
 */
package com.lornelix.core.ui.layouts_tags_new.add_cameras

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.RowDeviceBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.row.EenDeviceRow
import com.lornelix.core.component.row.EenDeviceRowViewModel.DeviceSelected
import com.lornelix.core.component.row.EenDeviceRowViewModel.DeviceSelectionListener
import com.lornelix.core.model.device.Camera

class AddCamerasAdapter(
    private val onCameraClick: DeviceSelectionListener,
    private val camerasSelected: MutableSet<DeviceSelected>,

    ) : PagingDataAdapter<Camera, AddCamerasAdapter.CameraViewHolder>(AddCamerasAdapter.AddCameraDiffCallback) {

    inner class CameraViewHolder(binding: RowDeviceBinding) :
        BindingViewHolder<RowDeviceBinding>(binding)

    object AddCameraDiffCallback : DiffUtil.ItemCallback<Camera>() {
        /**
         * Rows count as the same camera when their ids match, and need a rebind only when the
         * whole Camera differs by equality.
         */
        override fun areContentsTheSame(oldItem: Camera, newItem: Camera): Boolean = oldItem == newItem
        override fun areItemsTheSame(oldItem: Camera, newItem: Camera): Boolean = oldItem.id == newItem.id
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val binding = holder.binding

        getItem(position)?.let { camera ->
            binding.root.apply {

                onItemChanged(position, "add_camera")
                bindCamera(camera)
                setEndIconResource(null)
                setCheckBoxVisible(true)
                // Holders are recycled, so the check state must be set again on every bind from
                // the set, not left from the previous camera.
                setCheckBoxChecked(camerasSelected.contains(DeviceSelected(camera.id)))

                //handle camera selection
                setOnContentClickListener { view ->
                    handleRowClick(this, this@AddCamerasAdapter, camera, view)
                }

                // Any null in the capabilities or ptz chain gives false, so a camera with no
                // capabilities is treated as not fisheye.
                val fisheye = camera.capabilities?.ptz?.fisheye == true
                bindWithListener(camera.id, fisheye, onCameraClick)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = RowDeviceBinding.inflate(inflater, parent, false)
        return CameraViewHolder(binding)
    }


    fun clearSelection() {
        camerasSelected.clear()
    }

    fun toggleSelection(deviceSelected: DeviceSelected) {
        // remove returns false when the entry is absent, and only then is it added. Starting from
        // an empty set, a first call adds the entry and a second call removes it.
        if (!camerasSelected.remove(deviceSelected)) camerasSelected.add(deviceSelected)
    }

    companion object {
        private fun handleRowClick(
            row: EenDeviceRow, adapter: AddCamerasAdapter, camera: Camera, view: View
        ) {
            onRowClicked(row, adapter, camera, view)
        }

        private fun onRowClicked(
            row: EenDeviceRow, adapter: AddCamerasAdapter, camera: Camera, view: View
        ) {
            // The checkbox is flipped before the listener is called, so the listener receives the
            // new checked state rather than the old one.
            row.setCheckBoxChecked(!row.isCheckBoxChecked())
            adapter.onCameraClick.onDeviceSelected(
                DeviceSelected(camera.id),
                row.isCheckBoxChecked(),
                camera.name
            )
        }

    }
}
