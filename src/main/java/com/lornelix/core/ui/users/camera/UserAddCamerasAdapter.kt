/*
 * Shows paged cameras, each paired with the user's grant, as rows with a check box. Each time a
 * row is bound, its checked state is asked of grantAllowed. A tap passes the camera id, the row's
 * checked value and its grant to onSwitchChanged. The adapter keeps no selection of its own, so
 * the caller must change whatever grantAllowed reads and have the list rebind before a tap shows
 * up as a new check state.
 */
package com.lornelix.core.ui.users.camera

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.MultipleSelectionItemBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant

/**
 * Paged camera rows with a check box: grantAllowed tells whether a row is checked, onSwitchChanged
 * gets the row's state when it is tapped.
 */
class UserAddCamerasAdapter(
    private val onSwitchChanged: (String, Boolean, ResourceGrant?) -> Unit,
    private val grantAllowed: (String, ResourceGrant?) -> Boolean,
) : PagingDataAdapter<ItemToResourceGrant<Camera>, UserAddCamerasAdapter.ViewHolder>(DiffCallback) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null item is a placeholder while its page loads; the view is returned untouched and
        // keeps whatever it showed before.
        val data = getItem(position) ?: return
        with(holder.binding.root) {
            title = data.item.name.orEmpty()
            checked = grantAllowed(data.item.id, data.resourceGrant)
            // checked is read when the tap happens, not when the row is bound, so the callback
            // gets the state the row shows at that moment.
            setOnClickListener { onSwitchChanged(data.item.id, checked, data.resourceGrant) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MultipleSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class ViewHolder(binding: MultipleSelectionItemBinding) : BindingViewHolder<MultipleSelectionItemBinding>(binding)

    object DiffCallback : DiffUtil.ItemCallback<ItemToResourceGrant<Camera>>() {
        override fun areItemsTheSame(oldItem: ItemToResourceGrant<Camera>, newItem: ItemToResourceGrant<Camera>) =
            oldItem.item.id == newItem.item.id

        // Rows are matched by camera id, while contents compare whole items with ==, so a changed
        // grant for the same camera can rebind the row in place.
        override fun areContentsTheSame(oldItem: ItemToResourceGrant<Camera>, newItem: ItemToResourceGrant<Camera>) =
            oldItem == newItem
    }
}
