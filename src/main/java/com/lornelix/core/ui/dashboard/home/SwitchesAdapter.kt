package com.lornelix.core.ui.dashboard.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.device.Switch
import com.lornelix.core.model.device.SwitchConnectionStatus
import com.lornelix.core.util.isNumeric
import com.lornelix.hanwha.android.R
import app.ui.binding.RowDeviceBinding

/**
 * Adapter for displaying switches in a RecyclerView using Paging library.
 *
 * @param onClickSwitch Callback for handling switch click events
 * @param onClickAddSwitch Callback for handling add switch action when credentials are invalid
 */
class SwitchesAdapter(
    private val onClickSwitch: (Switch) -> Unit,
    private val onClickAddSwitch: (Switch) -> Unit,
) : PagingDataAdapter<Switch, SwitchesAdapter.SwitchViewHolder>(SwitchDiffCallback) {

    /**
     * Read once when the adapter is created. Assigning SessionManager.permissionSummary later does
     * not affect this adapter.
     */
    private val session = SessionManager.permissionSummary

    /**
     * ViewHolder for switch items.
     * Extends BindingViewHolder to leverage view binding functionality.
     */
    inner class SwitchViewHolder(binding: RowDeviceBinding) : BindingViewHolder<RowDeviceBinding>(binding)

    /**
     * Called when RecyclerView needs a new ViewHolder of the given type to represent an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchViewHolder {
        val binding = RowDeviceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return SwitchViewHolder(binding)
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: SwitchViewHolder, position: Int) {
        val binding = holder.binding.root
        val switch = getItem(position)

        // Placeholders (null items) are skipped, so the recycled row keeps its old content.
        switch?.let { switch ->
            binding.onItemChanged(position, "switches_dashboard")
            // Set the main header
            binding.header =
                switch.name.ifBlank { "(${binding.context.getString(R.string.NoName)})" }

            // Set up appropriate icon
            binding.setDeviceIconResource(R.drawable.ic_switch)

            // Handle port count display
            switch.portCount?.takeIf { it.isNumeric() }?.let { portCount ->
                binding.subHeader = "$portCount ${binding.context.getString(R.string.Ports)}"
            } ?: run {
                // Used when portCount is null or not numeric.
                binding.subHeader = "-"
            }
            // Configure status icon and click behavior based on connection status
            when {
                // Checked first, so invalid credentials show the add action even for users who
                // lack live or cloud access.
                switch.status?.connectionStatus == SwitchConnectionStatus.INVALID_CREDENTIALS -> {
                    binding.setEndIconResource(R.drawable.ic_add)
                    binding.setOnClickListener { onAddSwitchClicked(switch, it) }
                }
                // hasLiveOrCloud is evaluated on every bind, but always against the summary
                // captured at construction.
                session.hasLiveOrCloud() -> {
                    binding.setEndIconResource(R.drawable.ic_chevron_right_32)
                    binding.setOnClickListener { onSwitchClicked(switch, it) }
                }
                else -> {
                    // Null removes any end icon left over from a previous bind of this holder.
                    binding.setEndIconResource(null)
                    // An empty listener replaces one left by a previous bind, so the tap does
                    // nothing.
                    binding.setOnClickListener { }
                }
            }
        }
    }

    /**
     * Handles regular click events for switches.
     */
    private fun onSwitchClicked(switch: Switch, it: View) {
        onClickSwitch(switch)
    }

    /**
     * Handles click events for the add switch action.
     */
    private fun onAddSwitchClicked(switch: Switch, it: View) {
        onClickAddSwitch(switch)
    }

    /**
     * DiffUtil callback for calculating the difference between two Switch lists.
     * This improves performance by only updating changed items.
     */
    private object SwitchDiffCallback : DiffUtil.ItemCallback<Switch>() {
        /**
         * Identity is the switch id. Changes to other fields count as content changes, not as new
         * items.
         */
        override fun areItemsTheSame(oldItem: Switch, newItem: Switch): Boolean =
            oldItem.id == newItem.id

        /**
         * Relies on Switch.equals, so any differing field triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: Switch, newItem: Switch): Boolean =
            oldItem == newItem
    }
}
