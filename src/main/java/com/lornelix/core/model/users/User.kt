/*
 * Parcelable user record whose properties all default to null, so a partly filled instance can be
 * built; only status names an explicit Gson key. It implements DiffItem, comparing users once by
 * full data-class equality and once by id alone.
 */
package com.lornelix.core.model.users

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.view.DiffItem
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@Parcelize
data class User(
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val accountId: String? = null,
    val createTimestamp: DateTime? = null,
    val language: String? = null,
    val permissions: Permissions? = null,
    val layoutSettings: LayoutSettings? = null,
    val previewSettings: PreviewSettings? = null,
    val loginDetails: LoginDetails? = null,
    @SerializedName("status")
    val status: Status? = null
): Parcelable, DiffItem<User> {

    /**
     * Each constant carries its string form in value.
     */
    enum class Include(val value: String) {
        PERMISSIONS("permissions"),
        STATUS("status"),
        LOGIN_DETAILS("loginDetails")
    }

    override fun areItemsTheSame(newItem: User): Boolean {
        // Data-class equality compares every constructor property, so any changed field makes this
        // false.
        return newItem == this
    }

    override fun areContentsTheSame(newItem: User): Boolean {
        // Only id is compared, so two users with null ids count as matching.
        return newItem.id == this.id
    }
}
