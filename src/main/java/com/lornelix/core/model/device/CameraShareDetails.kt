/*
 * Parcelable pair of account id and account name; Parcelize generates the parceling.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CameraShareDetails(
    val accountId: String,
    val accountName: String
) : Parcelable
