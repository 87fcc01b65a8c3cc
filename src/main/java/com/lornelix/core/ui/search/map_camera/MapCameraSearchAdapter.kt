/*
 * Lists either devices or cameras for the map search, one kind at a time, in the same device row
 * layout. Each setter replaces the whole list and redraws every row. At bind time the holder picks
 * camera or device binding and routes clicks to the matching callback.
 */
package com.lornelix.core.ui.search.map_camera

import android.annotation.SuppressLint
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.RowDeviceBinding

import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.device.CameraConnectionStatus
import com.lornelix.core.model.device.Device
import com.lornelix.hanwha.android.R

class MapCameraSearchAdapter(
    private val onDeviceItemClick: (Device) -> Unit = {},
    private val onCameraItemClick: (Camera) -> Unit = {},
) : RecyclerView.Adapter<MapCameraSearchAdapter.ItemViewHolder>() {

    // The field is typed as Parcelable so it can hold either list, and the setters keep it to a
    // single kind.
    private var items: List<Parcelable> = emptyList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            RowDeviceBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDevices(list: List<Device>) {
        items = list
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCameras(list: List<Camera>) {
        items = list
        notifyDataSetChanged()
    }

    inner class ItemViewHolder(
        binding: RowDeviceBinding
    ) : BindingViewHolder<RowDeviceBinding>(binding) {

        /**
         * The last item decides the kind for every row, which relies on the list holding one kind.
         * last() cannot hit an empty list, since binding only happens for positions below
         * itemCount.
         */
        fun bind(position: Int) {
            binding.root.onItemChanged(position, "maps_search")

            when (items.last()) {
                is Camera -> bindCamera(position)
                is Device -> bindDevice(position)
            }
        }

        fun bindCamera(position: Int) {
            // The local shadows the holder's binding, so the calls below go to the row's root
            // view.
            val binding = binding.root
            val camera = items[position] as Camera
            binding.bindCamera(camera)

            val hiddenStatuses = listOf(
                CameraConnectionStatus.ERROR,
                CameraConnectionStatus.INVALID_CREDENTIALS,
            )
            // A null status is not in the hidden list. For example, status ERROR hides the
            // sub-header and status dot, while a null status shows both.
            binding.setSubHeaderVisible(camera.status?.connectionStatus !in hiddenStatuses)
            binding.setStatusDotVisible(camera.status?.connectionStatus !in hiddenStatuses)
            binding.setDeviceIconResource(R.drawable.ic_camera)

            // The listener is reset on every bind, so a recycled row reports the item it currently
            // shows.
            itemView.setOnClickListener {
                onCameraItemClick(camera)
            }
        }

        fun bindDevice(position: Int) {
            val binding = binding.root
            val device = items[position] as Device
            binding.bindDevice(device)

            itemView.setOnClickListener {
                onDeviceItemClick(device)
            }
        }
    }
}
