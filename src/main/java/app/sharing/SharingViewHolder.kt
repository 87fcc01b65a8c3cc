package app.sharing

import app.ui.binding.ItemTextRowBinding
import com.lornelix.core.component.BindingViewHolder

/**
 * Exposes its ItemTextRowBinding as binding, which SharingAdapter fills for each device.
 */
class SharingViewHolder(
    binding: ItemTextRowBinding

) : BindingViewHolder<ItemTextRowBinding>(binding)
