/*
 * Shows a list of CameraSpec items in a RecyclerView, with each row's make as its header and its
 * model as its sub-header, and reports taps through the constructor callback. Lists arrive through
 * submitCameras, which passes them to ListAdapter, so the diff callback decides which rows are
 * rebound.
 */
package com.lornelix.core.ui.sales_assistant.supported_cameras

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.lornelix.core.component.BindingViewHolder
import app.ui.binding.SupportedCameraItemBinding
import com.lornelix.core.model.camera.CameraSpec

class SupportedCamerasAdapter(
    private val onCameraClicked: (CameraSpec) -> Unit
) : ListAdapter<CameraSpec, SupportedCamerasAdapter.CameraSpecViewHolder>(CameraSpecDiffCallback) {

    override fun onBindViewHolder(holder: CameraSpecViewHolder, position: Int) {
        val item = getItem(position)
        // The position is passed along so that the title view is told its index through
        // onItemChanged.
        holder.bindCamera(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraSpecViewHolder =
        CameraSpecViewHolder(SupportedCameraItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class CameraSpecViewHolder(
        binding : SupportedCameraItemBinding
    ) : BindingViewHolder<SupportedCameraItemBinding>(binding) {

        fun bindCamera(position: Int, item: CameraSpec) {
            // The listener is reset on every bind, so a recycled row reports the item it shows now
            // and not one it showed before.
            binding.root.setOnClickListener {
                onCameraClicked.invoke(item)
            }
            binding.title.header = item.make
            binding.title.subHeader = item.model
            binding.title.onItemChanged(position, suffix = "SupportedCamerasScreen")
        }
    }

    object CameraSpecDiffCallback : DiffUtil.ItemCallback<CameraSpec>() {
        /**
         * Identity is decided by equals, so areContentsTheSame is only asked about pairs that
         * already compare equal.
         */
        override fun areItemsTheSame(oldItem: CameraSpec, newItem: CameraSpec): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: CameraSpec, newItem: CameraSpec): Boolean =
            oldItem.make == newItem.make && oldItem.model == newItem.model
    }

    fun submitCameras(list: List<CameraSpec>) = submitList(list)
}
