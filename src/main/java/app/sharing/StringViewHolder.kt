package app.sharing

import app.ui.binding.ItemTextRowBinding
import com.lornelix.core.component.BindingViewHolder

/**
 * Exposes its ItemTextRowBinding as binding, which StringListAdapter fills with one string.
 */
class StringViewHolder(
    binding: ItemTextRowBinding

) : BindingViewHolder<ItemTextRowBinding>(binding)
