package app.sharing

import app.ui.binding.TextRowBinding2
import com.lornelix.core.component.BindingViewHolder

/**
 * Exposes its TextRowBinding2 as binding, which StringListAdapter fills with one string.
 */
class StringViewHolder(
    binding: TextRowBinding2

) : BindingViewHolder<TextRowBinding2>(binding)
