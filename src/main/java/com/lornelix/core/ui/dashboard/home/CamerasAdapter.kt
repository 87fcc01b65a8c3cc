package com.lornelix.core.ui.dashboard.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.device.Camera
import com.lornelix.hanwha.android.R
import app.ui.binding.RowDeviceBinding

/**
 * Adapter for displaying cameras in a RecyclerView using Paging library.
 *
 * @param onCameraClick Callback for handling regular camera click events
 * @param onCameraLongClick Callback for handling camera long click events
 */
class CamerasAdapter(
    private val onCameraClick: (Camera) -> Unit,
    private val onCameraLongClick: (Camera) -> Unit,
) : PagingDataAdapter<Camera, CamerasAdapter.CameraViewHolder>(CameraDiffCallback) {

    /**
     * ViewHolder for camera items.
     * Extends BindingViewHolder to leverage view binding functionality.
     */
    inner class CameraViewHolder(binding: RowDeviceBinding) : BindingViewHolder<RowDeviceBinding>(binding)

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        val binding = RowDeviceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return CameraViewHolder(binding)
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val binding = holder.binding.root
        val camera = getItem(position)

        // A null item is a placeholder that is not loaded yet. Nothing is reset, so a recycled row
        // keeps its previous content.
        camera?.let {
            binding.onItemChanged(position, "cameras_dashboard")
            binding.bindCamera(it)

            // Configure click behavior based on user permissions
            if (it.effectivePermissions?.editNoBillingSettings == true) {
                binding.setOnContentClickListener { view -> onCameraClicked(it, view) }
                binding.setEndIconResource(R.drawable.ic_chevron_right_32)
            } else {
                // An empty listener overwrites one left from a previous bind of this recycled
                // holder.
                binding.setOnContentClickListener { }
                // Clears the chevron, which a recycled holder may still show.
                binding.setEndIconResource(null)
            }

            // Handle long click events
            binding.setOnContentLongClickListener { view -> onCameraLongClicked(it, view) }
        }
    }

    // Handles regular click events
    private fun onCameraClicked(camera: Camera, view: View): Unit = onCameraClick(camera)

    // Handles long click events
    private fun onCameraLongClicked(camera: Camera, view: View): Boolean {
        onCameraLongClick(camera)
        return true // Indicate the click was handled
    }

    // DiffUtil.ItemCallback implementation for efficient updates
    private object CameraDiffCallback : DiffUtil.ItemCallback<Camera>() {
        /**
         * Rows are matched by camera id.
         */
        override fun areItemsTheSame(oldItem: Camera, newItem: Camera): Boolean =
            oldItem.id == newItem.id

        /**
         * Uses Camera.equals, so any differing field rebinds the row.
         */
        override fun areContentsTheSame(oldItem: Camera, newItem: Camera): Boolean =
            oldItem == newItem
    }
}
