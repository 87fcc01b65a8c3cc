/*
 * Postal address in which every part is optional and defaults to null, so partial addresses can be
 * built and parcelled.
 */
package com.lornelix.core.model.users

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Address(
    val country: String? = null,
    val region: String? = null,
    val city: String? = null,
    val streetAddress: String? = null,
    val streetAddress2: String? = null,
    val postalCode: String? = null
) : Parcelable
