/*
 * Fills an inherited text row with one permission group: its localized title as header, a count
 * subtitle as value, a trailing chevron and an item background. The accessibility description
 * comes from the English form of the same title resource. The row's layout params are replaced
 * with full-width ones offset 1dp from the top.
 */
package com.lornelix.core.component.row

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import ui.automation.getEnglishText
import com.lornelix.core.model.users.Permissions
import com.lornelix.core.ui.users.permission.PermissionNode
import com.lornelix.hanwha.android.R

/**
 * Permission group row.
 */
class EenPermissionGroupRow
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : EenTextRow(context, attrs, defStyleAttr) {

    /**
     * Binds data to the Permission group row.
     */
    internal fun bind(
        permissionNode: PermissionNode,
        permissions: Permissions,
        sessionPermissions: Permissions,
        getPermissionsCountSubtitle: (Int, (Int) -> String) -> String,
    ) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_item))
        setEndIconResource(R.drawable.ic_chevron_right)
        @StringRes val title = permissionNode.titleRes
        setRowContentDescription(context.getEnglishText(title))
        val name = context.getString(title)
        header = name
        val enabled = permissionNode.countEnabledSections(permissions, sessionPermissions)
        // The count goes to the caller's formatter together with context::getString, so the
        // subtitle wording is chosen outside this class.
        value = getPermissionsCountSubtitle(enabled, context::getString)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        // Converts 1dp to pixels; at a density of 3.0 this gives 3.
        val marginTop = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            resources.displayMetrics,
        ).toInt()
        layoutParams.setMargins(
            0,
            marginTop,
            0,
            0,
        )
        this.layoutParams = layoutParams
    }
}
