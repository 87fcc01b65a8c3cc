/*
 * Parcelable set of four required permission flags: read, delete, and two settings-edit rights,
 * with and without billing.
 */
package com.lornelix.core.model.device.bridge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BridgeEffectivePermissions(
    val read: Boolean,
    val delete: Boolean,
    val editBillingSettings: Boolean,
    val editNoBillingSettings: Boolean
) : Parcelable
