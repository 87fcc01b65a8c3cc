/*
 * Parcelable wrapper that Gson fills from the "loginStatus" key; the status stays null when it is
 * not supplied.
 */
package com.lornelix.core.model.users

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Status(
    @SerializedName("loginStatus")
    val loginStatus: LoginStatus? = null
): Parcelable
