/*
 * Parcelable resource id and granted flag, one pending toggle from the view model.
 */
package com.lornelix.core.ui.users

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ResourceGrantChange(val id: String, val grant: Boolean): Parcelable
