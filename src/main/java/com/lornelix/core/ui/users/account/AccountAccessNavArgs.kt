package com.lornelix.core.ui.users.account

import android.os.Parcelable
import com.lornelix.core.ui.users.ResourceGrantChange
import kotlinx.parcelize.Parcelize

/**
 * Navigation arguments for account access.
 *
 * @property userId The user ID
 * @property changes The list of resource grant changes
 */
@Parcelize
data class AccountAccessNavArgs(
    val userId: String? = null,
    val changes: List<ResourceGrantChange> = emptyList(),
) : Parcelable
