package com.lornelix.core.ui.users.details.locations

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.MultipleSelectionItemBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.row.EenMultipleSelectionRow
import com.lornelix.core.model.users.Location
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant

/**
 * An implementation of the [androidx.paging.PagingDataAdapter] for pagination of [Location]s.
 *
 * @param onLocationClick Callback on selecting a [Location]. Params: [Location] id, (new) selection
 * status and the [ResourceGrant]; returns `Unit`.
 * @param isSelected Tells whether the [Location] with the given id and [ResourceGrant] is selected.
 */
class LocationGrantAdapter(
    private val onLocationClick: (locationId: String, selected: Boolean, resourceGrant: ResourceGrant?) -> Unit,
    private val isSelected: (locationId: String, resourceGrant: ResourceGrant?) -> Boolean,
) : PagingDataAdapter<ItemToResourceGrant<Location>, LocationGrantAdapter.LocationViewHolder>(DiffCallback) {

    inner class LocationViewHolder(binding: MultipleSelectionItemBinding) :
        BindingViewHolder<MultipleSelectionItemBinding>(binding)

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val location = getItem(position)
        /**
         * Assumes the inflated layout's root is an EenMultipleSelectionRow; any other root throws
         * ClassCastException here.
         */
        val row = holder.binding.root
        /**
         * getItem returns null for a placeholder not yet loaded; such a row keeps whatever title,
         * check state and listener it last had.
         */
        location?.let { data ->
            row.title = data.item.name
            // Check state comes from the callback, not the item, so a rebound or recycled row
            // shows the caller's current selection.
            row.checked = isSelected(data.item.id, data.resourceGrant)
            // Passes row.checked as read when the click is handled, not the value set during
            // binding.
            row.setOnClickListener { onLocationClick(data.item.id, row.checked, data.resourceGrant) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        val binding = MultipleSelectionItemBinding.inflate(layoutInflater, parent, false)
        return LocationViewHolder(binding)
    }

    /**
     * [DiffUtil.ItemCallback][androidx.recyclerview.widget.DiffUtil.ItemCallback] for the
     * [LocationGrantAdapter].
     * Compares objects of type [ItemToResourceGrant] of type [Location].
     */
    object DiffCallback : DiffUtil.ItemCallback<ItemToResourceGrant<Location>>() {
        override fun areItemsTheSame(
            oldItem: ItemToResourceGrant<Location>,
            newItem: ItemToResourceGrant<Location>
        ): Boolean {
            // Identity is the location id alone, so a changed grant on the same location counts as
            // an update, not a removal and insertion.
            return oldItem.item.id == newItem.item.id
        }

        override fun areContentsTheSame(
            oldItem: ItemToResourceGrant<Location>,
            newItem: ItemToResourceGrant<Location>
        ): Boolean {
            // Uses ItemToResourceGrant equality; any difference there, name or grant, rebinds the
            // row.
            return oldItem == newItem
        }
    }
}
