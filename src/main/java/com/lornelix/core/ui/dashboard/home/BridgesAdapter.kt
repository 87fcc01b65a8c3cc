package com.lornelix.core.ui.dashboard.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.device.bridge.Bridge
import com.lornelix.hanwha.android.R
import app.ui.binding.RowDeviceBinding

/**
 * Adapter for displaying bridges in a RecyclerView using Paging library.
 *
 * @param onBridgeClick Callback for handling regular bridge click events.
 * @param onBridgeLongClick Callback for handling bridge long-click events.
 */
class BridgesAdapter(
    private val onBridgeClick: (Bridge) -> Unit,
    private val onBridgeLongClick: (Bridge) -> Unit,
) : PagingDataAdapter<Bridge, BridgesAdapter.BridgeViewHolder>(BridgeDiffCallback) {

    /**
     * ViewHolder for bridge items.
     * Extends BindingViewHolder to leverage view binding functionality.
     */
    inner class BridgeViewHolder(binding: RowDeviceBinding) : BindingViewHolder<RowDeviceBinding>(binding)

    /**
     * Called when RecyclerView needs a new [ViewHolder] of the given type to represent an item.
     * Creates and returns a new BridgeViewHolder with an inflated view binding.
     *
     * @param parent The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View.
     * @return A new BridgeViewHolder that holds a View of the given view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BridgeViewHolder {
        val binding = RowDeviceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return BridgeViewHolder(binding)
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     * Binds the bridge's data to the view elements and sets up click listeners.
     *
     * @param holder The ViewHolder which should be updated to represent the contents of the item at the given position.
     * @param position The position of the item within the adapter's data set.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BridgeViewHolder, position: Int) {
        val binding = holder.binding.root
        // Safely get the bridge item if it's available in the paging data
        val bridge = getItem(position)

        // getItem returns null for a placeholder that has not loaded yet; the holder is then left
        // showing whatever its previous bind set.
        bridge?.let {
            binding.onItemChanged(position, "bridges_dashboard")
            binding.header = it.name
            // If a connection status exists, the block below overwrites this with its localized
            // name.
            binding.subHeader = it.status?.connectionStatus?.value.orEmpty()

            // Set up status dot color and text based on connection status
            it.status?.connectionStatus?.let { status ->
                binding.setStatusDotVisible(true)
                binding.setStatusDotTint(status.colorRes)
                binding.subHeader = binding.context.getString(status.nameRes)
            }

            // Set on every bind because holders are recycled and would otherwise keep the previous
            // bridge in their click closure.
            binding.setOnContentClickListener { view -> handleClick(it, view) }

            // This runs after the status block so its header, sub-header and icon replace the ones
            // set above.
            if (it.isDirectToCloud) {
                // For Direct-to-Cloud bridges, add additional context
                binding.header = binding.context.getString(R.string.DirectToCloud)

                it.resourceCounts?.cameras?.let {
                        count ->
                    binding.setStatusDotVisible(DEBUG)
                    binding.subHeader = "$count ${binding.context.getString(R.string.Cameras)}"
                }
                binding.setDeviceIconResource(R.drawable.ic_camera_direct)

                // Cleared because a recycled holder may still carry a long-click listener from a
                // regular bridge.
                binding.setOnContentLongClickListener(null)
            } else {
                // Cleared because a recycled holder may still show a direct-to-cloud entry's icon.
                binding.setDeviceIconResource(null)
                binding.setOnContentLongClickListener { view -> handleLongClick(it, view) }
            }
        }
    }

    /**
     * Handles click events for bridge items.
     */
    private fun handleClick(bridge: Bridge, v: View) {
        onBridgeClick(bridge)
    }

    /**
     * Handles long click events for bridge items.
     * @return true to indicate the click was handled
     */
    private fun handleLongClick(bridge: Bridge, v: View): Boolean {
        onBridgeLongClick(bridge)
        // Returning true consumes the long press.
        return true
    }

    // DiffUtil.ItemCallback implementation for efficient updates
    private object BridgeDiffCallback : DiffUtil.ItemCallback<Bridge>() {
        /**
         * Rows are matched by id, so a renamed bridge updates in place rather than being removed
         * and re-inserted.
         */
        override fun areItemsTheSame(oldItem: Bridge, newItem: Bridge): Boolean =
            oldItem.id == newItem.id

        /**
         * Uses Bridge.equals, so any differing field rebinds the row.
         */
        override fun areContentsTheSame(oldItem: Bridge, newItem: Bridge): Boolean =
            oldItem == newItem
    }

    private companion object {
        const val DEBUG = false
    }
}
