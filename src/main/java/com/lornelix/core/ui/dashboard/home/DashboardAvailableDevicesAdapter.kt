/*
 * Turns a paged list of device wrappers into rows. Rows for added devices collapse to zero height.
 * Other rows show make, model, firmware and IP address, and a loading indicator while the device
 * is being added. A row gets a chevron and a click target only when the device state is ADDABLE,
 * and a click hands the device to the constructor callback.
 */
package com.lornelix.core.ui.dashboard.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.device.AvailableDevice
import com.lornelix.core.model.device.AvailableDeviceState
import com.lornelix.hanwha.android.R
import app.ui.binding.AvailableDeviceItemBinding

class DashboardAvailableDevicesAdapter(
    private val onClickAvailableDevice: (AvailableDevice) -> Unit
): PagingDataAdapter<AddableAvailableDevice, DashboardAvailableDevicesAdapter.DeviceViewHolder>(ItemDiffCallback) {
    /**
     * Identity uses full data-class equality, so the device and both flags must match, while
     * content equality compares only the device guid.
     */
    object ItemDiffCallback: DiffUtil.ItemCallback<AddableAvailableDevice>() {
        override fun areItemsTheSame(oldItem: AddableAvailableDevice, newItem: AddableAvailableDevice): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: AddableAvailableDevice, newItem: AddableAvailableDevice): Boolean {
            return  oldItem.device.guid == newItem.device.guid
        }

    }
    inner class DeviceViewHolder(binding: AvailableDeviceItemBinding): BindingViewHolder<AvailableDeviceItemBinding>(binding)


    private fun bindDevice(holder: DeviceViewHolder, item: AvailableDevice) {
        /**
         * A null make falls back to the localized unknown-camera string.
         */
        val make =  item.make ?: holder.binding.frontRow.context.getString(R.string.UnknownCamera)
        val texts = listOf(
            Pair(make, R.style.Body1),
            Pair("${item.model} ${item.firmwareVersion}", R.style.Body2_SecondaryMedium),
            Pair("(${item.ipAddress})", R.style.Body2_SecondaryMedium)
        )
        holder.binding.frontRow.setTexts(texts)
        /**
         * Both branches set the listener and end icon, so a recycled row never keeps the click
         * action or chevron of an earlier ADDABLE device.
         */
        if (item.state == AvailableDeviceState.ADDABLE) {
            holder.binding.frontRow.setOnClickListener {
                onClickAvailableDevice(item)
            }
            holder.binding.frontRow.setEndIconResource(R.drawable.ic_chevron_right_32)
        } else {
            holder.binding.frontRow.setOnClickListener { }
            holder.binding.frontRow.setEndIconResource(null)
        }
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val row = getItem(position)
        // getItem returns null for placeholders that are not loaded yet, and such rows keep
        // whatever they showed before.
        row?.let {
            if (row.added) {
                // Collapse rows of devices that were already added
                val layoutParams = holder.binding.root.layoutParams
                layoutParams.height = 0
                // Reassigning layoutParams makes the view request a new layout, so the height
                // change takes effect.
                holder.binding.root.layoutParams = layoutParams
            } else {
                val layoutParams = holder.binding.root.layoutParams
                // Restore the normal height, since a recycled holder may have been collapsed for
                // an added device.
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.binding.root.layoutParams = layoutParams
                bindDevice(holder, it.device)
                holder.binding.progressView.setLoading(row.adding)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder =
        DeviceViewHolder(AvailableDeviceItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ))
}
