/*
 * Tells the paging list when two entries are the same layout, by matching id. A row is rebound
 * only when the layout's name or its grant differs.
 */
package com.lornelix.core.ui.users.layout_access

import androidx.recyclerview.widget.DiffUtil
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.model.users.resource.ItemToResourceGrant

object LayoutAccessDiffCallback : DiffUtil.ItemCallback<ItemToResourceGrant<LayoutV3>>() {

    override fun areContentsTheSame(
        oldItem: ItemToResourceGrant<LayoutV3>,
        newItem: ItemToResourceGrant<LayoutV3>
    ): Boolean {
        // Selection state is not compared, so a change in selection alone rebinds no row.
        return oldItem.item.id == newItem.item.id
                && oldItem.item.name == newItem.item.name
                && oldItem.resourceGrant == newItem.resourceGrant
    }

    override fun areItemsTheSame(
        oldItem: ItemToResourceGrant<LayoutV3>,
        newItem: ItemToResourceGrant<LayoutV3>
    ): Boolean {
        return oldItem.item.id == newItem.item.id
    }
}
