/*
 * Shows a paged list of cameras, with each row a live preview item. New holders inflate the item
 * binding unattached to the parent. Binding passes the camera, the timestamp pattern and the
 * shared action listener to the row's root view. The diff callback keys rows by camera id, so a
 * camera whose fields change is rebound in place rather than treated as a new row.
 */
package com.lornelix.core.ui.search_dynamic.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.ItemLivePreviewBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.preview.EenLivePreview
import com.lornelix.core.model.device.Camera

class CameraPreviewAdapter(
    private val timestampPattern: String,
    private val onActionListener: EenLivePreview.OnActionListener
) :
    PagingDataAdapter<Camera, CameraPreviewAdapter.CameraViewHolder>(CameraDiffCallback) {

    inner class CameraViewHolder(binding: ItemLivePreviewBinding) :
        BindingViewHolder<ItemLivePreviewBinding>(binding)

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val binding = holder.binding
        /**
         * A null item is a paging placeholder; it is skipped, so a reused holder keeps whatever it
         * last showed until its camera loads.
         */
        getItem(position)?.let { camera ->
            binding.preview.onItemChanged(position, "preview_view")
            // Every row gets the one listener from the constructor, so the listener's callbacks
            // must work out which camera acted from their own arguments.
            binding.root.setOnActionListener(onActionListener)
            binding.root.bindForCamera(camera, timestampPattern)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        return CameraViewHolder(
            ItemLivePreviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    object CameraDiffCallback : DiffUtil.ItemCallback<Camera>() {
        /**
         * Identity is the id alone, so one camera seen again with new data counts as the same row.
         */
        override fun areItemsTheSame(oldItem: Camera, newItem: Camera): Boolean =
            oldItem.id == newItem.id

        /**
         * Relies on Camera's equals; any field it compares that differs triggers a rebind of that
         * row.
         */
        override fun areContentsTheSame(oldItem: Camera, newItem: Camera): Boolean =
            oldItem == newItem
    }
}
