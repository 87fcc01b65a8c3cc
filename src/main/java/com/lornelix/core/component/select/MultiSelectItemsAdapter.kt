/*
 * Shows a list of checkable entries and groups and writes each click's checked state back into the
 * item objects, which are read by position on every bind. A click on a group pushes a state onto
 * all its children and redraws the group row with the rows after it. A click on an entry asks its
 * group's type selector whether that group should collapse. The items list is a public var, so
 * whoever replaces it must notify the adapter.
 */
package com.lornelix.core.component.select

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MultipleSelectionItemBinding
import com.lornelix.core.component.BindingViewHolder

class MultiSelectItemsAdapter(
    var items: List<EenMultiSelectionRecyclerView.Item>
) : RecyclerView.Adapter<MultiSelectItemsAdapter.SelectItemViewHolder>() {

    override fun onBindViewHolder(holder: SelectItemViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MultipleSelectionItemBinding.inflate(inflater, parent, false)
        return SelectItemViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    inner class SelectItemViewHolder(binding: MultipleSelectionItemBinding) :
        BindingViewHolder<MultipleSelectionItemBinding>(binding) {

        fun bind(listPosition: Int) {
            val implementation = binding.root
            val item = items[listPosition]

            implementation.title = item.title
            implementation.checked = item.checked
            implementation.setOnClickListener {
                // Stores the checked state the view reports at click time, so a later bind of this
                // row shows what the user last left.
                item.checked = implementation.checked

                if (item is EenMultiSelectionRecyclerView.Group) {
                    // Children follow the group for "All" groups and take the opposite state otherwise
                    item.children.forEach {
                        it.checked = if (item.type == EenMultiSelectionRecyclerView.Group.Type.All) {
                            implementation.checked
                        } else {
                            implementation.checked.not()
                        }
                    }
                    // Redraws the group plus as many following rows as it has children, starting
                    // at the group; a group at position 3 with 2 children redraws 3, 4 and 5.
                    notifyItemRangeChanged(listPosition, item.children.size + 1)
                } else if (item is EenMultiSelectionRecyclerView.Entry) {
                    item.group?.let {
                        // The group type's selector decides, from this view and the group, whether
                        // the group gets collapsed.
                        if (it.type.selector.invoke(implementation, it)) {
                            collapseGroup(it)
                        }
                    }
                }
            }
        }

        fun collapseGroup(group: EenMultiSelectionRecyclerView.Group) {
            group.expanded = false
            notifyItemChanged(items.indexOf(group))
        }
    }
}
