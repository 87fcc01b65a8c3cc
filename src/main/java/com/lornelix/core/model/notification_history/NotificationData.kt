/*
 * Wraps the optional links object that Gson reads from the "vms.links" JSON key, so it can be
 * parcelled.
 */
package com.lornelix.core.model.notification_history

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
data class NotificationData(
    @SerializedName("vms.links")
    val links: VmsLinks?
) : Parcelable
