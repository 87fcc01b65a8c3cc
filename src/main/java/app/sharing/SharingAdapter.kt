/*
 * Shows a filterable list of devices in a RecyclerView, one text row with a chevron per device,
 * and reports taps through ItemClickListener. setDevices stores the full list in allDevices and
 * then calls filterDevices, which rebuilds filteredDevices. Binding, item count and item ids all
 * read only filteredDevices.
 */
package app.sharing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTextRowBinding
import com.lornelix.core.model.device.Device
import com.lornelix.hanwha.android.R
import java.util.Locale

class SharingAdapter(
    private val itemClickListener: ItemClickListener
) : RecyclerView.Adapter<SharingViewHolder>() {

    /**
     * Callback for item clicks.
     */
    fun interface ItemClickListener {
        fun onItemClick(device: Device)
    }

    private val allDevices: MutableList<Device> = mutableListOf()
    /**
     * Subset of allDevices currently shown; every adapter position indexes into this list, not
     * allDevices.
     */
    private val filteredDevices: MutableList<Device> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SharingViewHolder =
        SharingViewHolder(
            ItemTextRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun onBindViewHolder(holder: SharingViewHolder, position: Int) {
        val device = filteredDevices[position]
        holder.binding.textRow.setEndIconResource(R.drawable.ic_chevron_right)
        holder.binding.textRow.setOnClickListener {
            // The device is captured at bind time, so a recycled row reports whichever device it
            // was last bound to.
            notifyItemClicked(device, it)
        }
        holder.binding.textRow.header = device.name
    }

    private fun notifyItemClicked(device: Device, view: View) {
        itemClickListener.onItemClick(device)
    }

    override fun getItemCount(): Int = filteredDevices.count()

    /**
     * Replace current data, `filter` if provided.
     */
    fun setDevices(devices: List<Device>, filter: String = "") {
        allDevices.clear()
        allDevices.addAll(devices)
        filterDevices(filter)
    }

    fun filterDevices(filter: String): Boolean {
        val lowerCaseFilter = filter.lowercase(Locale.getDefault())
        filteredDevices.clear()
        val filtered = allDevices.filter { device ->
            if (lowerCaseFilter.isEmpty()) true else {
                val lowerCaseName = device.name.lowercase(Locale.getDefault())
                lowerCaseName.contains(lowerCaseFilter) || device.ipAddress.contains(lowerCaseFilter)
            }
        }
        filteredDevices.addAll(filtered)
        notifyDataSetChanged()
        // Returns true when at least one device passed the filter, so callers can show an empty
        // state.
        return filteredDevices.isNotEmpty()
    }

    override fun getItemId(position: Int): Long {
        // Parses the id as hexadecimal, e.g. "1f" gives 31; an id that is not hex throws
        // NumberFormatException.
        return filteredDevices[position].id.toLong(16)
    }
}
