/*
 * Shows a paged list of layouts, each paired with the user's grant for it, as checkable rows. The
 * adapter keeps no selection of its own. Each bind asks the isSelected callback whether a row is
 * checked. Each click reports the layout id, the row's checked state and its grant to
 * onLayoutClicked, so the caller owns and updates the selection.
 */
package com.lornelix.core.ui.users.layout_access

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.model.layout.LayoutV3
import com.lornelix.core.model.users.resource.ItemToResourceGrant
import com.lornelix.core.model.users.resource.ResourceGrant
import app.ui.binding.MultipleSelectionItemBinding

class LayoutAccessAdapter(
    private val onLayoutClicked: (String, Boolean, ResourceGrant?) -> Unit,
    private val isSelected: (String, ResourceGrant?) -> Boolean,
) : PagingDataAdapter<ItemToResourceGrant<LayoutV3>, LayoutAccessAdapter.LayoutAccessViewHolder>(
    LayoutAccessDiffCallback
) {

    // click listener for items
    private var onItemClickListener: ((ItemToResourceGrant<LayoutV3>) -> Unit)? = null

    override fun onBindViewHolder(holder: LayoutAccessViewHolder, position: Int) {
        with(holder) {
            // getItem can return null for a paging placeholder while a page loads, and such a row
            // is left unbound.
            val data = getItem(position)
            data?.apply {
                binding.root.apply {
                    title = item.name
                    // This is worked out again on every bind, so a recycled row shows the caller's
                    // current selection and not the state left by its previous item.
                    checked = this@LayoutAccessAdapter.isSelected(item.id, resourceGrant)
                    onItemChanged(position, "user_layout_access")
                    setOnClickListener {
                        // The checked state is read when the click happens, not taken from the
                        // value set at bind time.
                        onLayoutClicked.invoke(item.id, binding.root.checked, resourceGrant)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutAccessViewHolder {
        // The row is inflated without attaching it to the parent, because RecyclerView attaches it
        // itself.
        val binding = MultipleSelectionItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return LayoutAccessViewHolder(binding)
    }

    fun setOnItemClickListener(listener: (ItemToResourceGrant<LayoutV3>) -> Unit) {
        onItemClickListener = listener
    }

    class LayoutAccessViewHolder(itemBinding: MultipleSelectionItemBinding) :
        BindingViewHolder<MultipleSelectionItemBinding>(itemBinding)
}
