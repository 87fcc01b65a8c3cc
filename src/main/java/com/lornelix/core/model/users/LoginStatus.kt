/*
 * Maps each login-status wire string, through Gson's SerializedName, to a constant carrying its
 * display string resource.
 */
package com.lornelix.core.model.users

import android.os.Parcelable

import com.lornelix.hanwha.android.R

import androidx.annotation.StringRes

import kotlinx.parcelize.Parcelize

import com.google.gson.annotations.SerializedName

@Parcelize
enum class LoginStatus(val value: String, @StringRes val res: Int) : Parcelable {

    @SerializedName("active")
    ACTIVE(value = "active", res = R.string.Active),

    @SerializedName("pending")
    PENDING(value = "pending", res = R.string.Pending),

    /**
     * The blocked status is labelled with the Disabled string resource.
     */
    @SerializedName("blocked")
    BLOCKED(value = "blocked", res = R.string.Disabled);

    companion object {
        /**
         * Only ACTIVE counts as enabled; PENDING and BLOCKED both return false.
         */
        fun LoginStatus.isEnabled(): Boolean = this == ACTIVE
    }
}
