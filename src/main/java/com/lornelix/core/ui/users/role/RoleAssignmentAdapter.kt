/*
 * Binds paged role entries to multiple-selection rows. Each row shows the role's name and notes,
 * and asks the isSelected callback whether it should be checked. When tapped, a row reports its
 * role id, its current checked flag and the entry's assignment to onItemClick. The adapter keeps
 * no selection state of its own.
 */
package com.lornelix.core.ui.users.role

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import app.ui.binding.MultipleSelectionItemBinding
import app.view.ItemDiffCallback
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.row.EenMultipleSelectionRow
import com.lornelix.core.model.users.role.RoleAssignment
import com.lornelix.core.model.users.role.RoleToAssignment

/**
 * The row's checked value comes only from isSelected during binding. A row therefore changes its
 * checked look only when it is bound again.
 */
class RoleAssignmentAdapter(
    private val onItemClick: (roleId: String, isSelected: Boolean, roleAssignment: RoleAssignment?) -> Unit,
    private val isSelected: (id: String, assignment: RoleAssignment?) -> Boolean,
) : PagingDataAdapter<RoleToAssignment,
        RoleAssignmentAdapter.RoleViewHolder>(ItemDiffCallback()) {

    inner class RoleViewHolder(binding: MultipleSelectionItemBinding) :
        BindingViewHolder<MultipleSelectionItemBinding>(binding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return RoleViewHolder(MultipleSelectionItemBinding.inflate(inflater, parent, false))
    }

    private fun EenMultipleSelectionRow.bindRowClick(roleToAssignment: RoleToAssignment) {
        // checked is read when the tap happens, not when the row is bound, so onItemClick gets the
        // value the row holds at that moment.
        setOnClickListener { onItemClick(roleToAssignment.role.id, checked, roleToAssignment.assignment) }
    }

    override fun onBindViewHolder(holder: RoleViewHolder, position: Int) {
        val row = holder.binding.root
        val item = getItem(position)

        // getItem gives null for a position whose page is not loaded yet. Such a row is returned
        // from unbound.
        if(item == null) {
            return
        }

        // A missing name or missing notes are shown as empty text.
        row.title = item.role.name ?: ""
        row.body = item.role.notes ?: ""
        row.checked = isSelected(item.role.id, item.assignment)

        row.bindRowClick(item)
    }
}
