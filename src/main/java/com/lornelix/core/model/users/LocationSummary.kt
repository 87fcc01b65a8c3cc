/*
 * Parcelable value pairing an optional location id and name with its Address.
 */
package com.lornelix.core.model.users

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationSummary(
    val id: String? = null,
    val name: String? = null,
    val address: Address? = null
) : Parcelable
