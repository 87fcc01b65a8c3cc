/*
 * Binds device panes to preview rows of a RecyclerView. updateItems replaces the shared items list
 * and redraws all rows; onBindViewHolder then reads layoutMode, showNames, aspectRatio, deleteMode
 * and dewarper to set up each preview, and forwards taps, long taps and delete taps to the
 * ItemClickListener with that row's pane.
 */
package app.ui.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDevicePreviewBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.EenDevicePreviewView
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.layout.DevicePane
import com.lornelix.core.util.PermissionSet
import com.lornelix.player_sdk.functional.EENDewarper

class TagsAdapter(
    private val listener: ItemClickListener,
    var layoutMode: Int,
    var dewarper: EENDewarper?,
) :
    RecyclerView.Adapter<BindingViewHolder<ItemDevicePreviewBinding>>() {

    /**
     * Setting this redraws every row, so each delete button's visibility follows the new value on
     * its next bind.
     */
    var deleteMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * One list instance, cleared and refilled by updateItems; getItemsRange and limitedItems may
     * return subList views backed by it.
     */
    val items = mutableListOf<DevicePane>()

    private var aspectRatio: String = "16:9"
    var showNames: Boolean = true

    interface ItemClickListener {
        fun onPreviewMenuClick(devicePane: DevicePane) {}
        fun onPreviewClick(view: View, devicePane: DevicePane) {}
        fun onPreviewLongClick(view: View, devicePane: DevicePane) {}
        fun onDeleteRequested(devicePane: DevicePane) {}
    }

    /**
     * Gets device pane at given index
     *
     * @param index index of the pane
     * @return device pane
     */
    fun getPane(index: Int): DevicePane {
        return items[index]
    }

    /**
     * Gets items in range
     *
     * @param fromPosition first position in range
     * @param toPosition end of range, exclusive
     * @return list of matching device panes
     */
    fun getItemsRange(fromPosition: Int, toPosition: Int): List<DevicePane> {
        // Returns an empty list unless 0 <= from <= to <= size. When from equals to, the list is
        // also empty.
        return if (fromPosition < 0 || fromPosition > toPosition || fromPosition >= items.size || toPosition > items.size) {
            listOf()
        } else items.subList(fromPosition, toPosition)
    }


    /**
     * Returns limited amount of items to render, total adapter items may be more
     */
    val limitedItems: MutableList<DevicePane>
        get() {
            // Caps rendering at 50 panes: with 120 items the first 50 come back as a subList view,
            // while with 30 items the full list itself is returned.
            return if (items.size < 50) items
            else items.subList(0, 50)
        }


    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemDevicePreviewBinding>,
        position: Int
    ) {
        val binding = holder.binding

        val pane = items[position]

        binding.preview.apply {
            bindDevicePane(
                pane,
                displayTimePattern,
                dewarper
            )

            // Modes 3 to 6 hide analytics and use 12f status text, mode 2 uses 14f and others 16f;
            // names are hidden in modes 3, 5 and 6 even when showNames is true, so mode 4 keeps
            // names.
            showAnalytics = (3..6).contains(layoutMode).not()
            aspectRatio = this@TagsAdapter.aspectRatio
            // Preview callbacks reach the adapter listener with this row's pane: more click calls
            // onPreviewClick, preview click calls onPreviewMenuClick.
            listener = object :
                EenDevicePreviewView.Listener {
                override fun onMoreClick(view: View, device: Device) {
                    this@TagsAdapter.listener.onPreviewClick(view, pane)
                }

                override fun onPreviewLongClick(view: View, device: Device) {
                    this@TagsAdapter.listener.onPreviewLongClick(view, pane)
                }

                override fun onPreviewClick(view: View, device: Device) {
                    this@TagsAdapter.listener.onPreviewMenuClick(pane)
                }

            }
            showName = showNames && (listOf(3, 5, 6).contains(layoutMode).not())
            // The more button appears only when the device's permissions are not the standard
            // permission set.
            showMoreButton = !PermissionSet(pane.device.permissions).isStandardPermission()
            statusTextSize = if (layoutMode in 3..6) {
                12f
            } else if (layoutMode == 2) 14f else 16f
        }
        binding.buttonDelete.apply {
            visibility = if (deleteMode) View.VISIBLE else View.GONE
            setOnClickListener { onDeleteClick(pane, it) }
        }
    }

    private fun onDeleteClick(pane: DevicePane, view: View) {
        listener.onDeleteRequested(pane)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ItemDevicePreviewBinding> {
        val binding =
            ItemDevicePreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Read once when the adapter is created; with no user or no timestampPattern it falls back to
     * "HH:mm:ss", and later changes to the user are not picked up.
     */
    private val displayTimePattern = SessionManager.user?.timestampPattern ?: "HH:mm:ss"

    /**
     * Update device items list
     *
     * @param items list of new items
     * @param aspectRatioLabel string value for aspect ratio
     * @param isShowNames flag if names should be displayed
     */
    fun updateItems(
        items: List<DevicePane>,
        aspectRatioLabel: String = "16:9",
        isShowNames: Boolean = true
    ) {
        System.out.println("Adapter Refresh")
        // Omitted arguments reset aspect ratio to "16:9" and names to shown; the list is then
        // refilled in place and every row rebound.
        aspectRatio = aspectRatioLabel
        showNames = isShowNames

        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setDeviceCalibration(device: Device, fs: Array<FloatArray>?) {
    }

    override fun getItemId(position: Int): Long {
        // Adds the hash of compositeId to the device id parsed as base 16, so id "1a" adds 26; an
        // id that is not valid hex makes toLong throw NumberFormatException.
        return items[position].compositeId.hashCode() + items[position].device.id.toLong(16)
    }
}
