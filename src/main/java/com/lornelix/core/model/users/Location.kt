/*
 * Parcelable location record with an optional parent, notes, address and child count; the nested
 * enum pairs each include option with its string value.
 */
package com.lornelix.core.model.users

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Location(
    val id: String,
    val isDefault: Boolean,
    val name: String,
    val parentId: String? = null,
    val notes: String? = null,
    val address: Address? = null,
    val childLocationCount: Int? = null
) : Parcelable {
    enum class Include(val value: String) {
        EFFECTIVE_PERMISSIONS("effectivePermissions"),
    }
}
