/*
 * Holds camera sharing data that Gson maps by the serialized names and that can be parcelled, and
 * edits the nested cameraShares lists in place. Each inner list starts with a camera id,
 * optionally preceded by an "M" marker set by addEmailByCameraId, followed by email entries. The
 * get and remove lookups match on the first element alone, so they find a marked entry only once
 * removeModifierChar has stripped the marker.
 */
package com.lornelix.core.model.profile

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CameraShares(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("camera_shares")
    var cameraShares: MutableList<MutableList<String>>? = null,
    @SerializedName("camera_share_perms")
    var cameraSharePerms: Map<String, Map<String, List<String>>>? = null
) : Parcelable {

    /**
     * A matching entry gets "M" prepended if it lacks the marker, then the email is appended, e.g.
     * ["c1","a"] becomes ["M","c1","a","b"]. With no match, a new marked entry is added; a null
     * cameraShares leaves everything unchanged.
     */
    fun addEmailByCameraId(cameraId: String, email: String) {
        this.cameraShares?.also { cameraShares ->
            val cameraShareItem = cameraShares.firstOrNull {
                it[0] == cameraId || (it[0] == "M" && it.getOrNull(1) == cameraId)
            }
            if (cameraShareItem != null) {
                if (cameraShareItem[0] != "M") {
                    cameraShareItem.add(0, "M")
                }
                cameraShareItem.add(email)
            } else {
                cameraShares.add(mutableListOf("M", cameraId, email))
            }
        }
    }

    /**
     * Returns the elements after the id, each cut at its first comma, so "a,x" gives "a". The
     * result is empty when cameraShares is null, nothing matches, or the entry holds only the id.
     */
    fun getEmailsByCameraId(cameraId: String): List<String> {
        this.cameraShares?.also { cameraShares ->
            cameraShares.firstOrNull { it[0] == cameraId }?.also {
                if (it.size > 1) {
                    return it.subList(1, it.size).map { email ->
                        if (email.contains(",")) {
                            email.split(",")[0]
                        } else {
                            email
                        }
                    }
                }
            }
        }
        return listOf()
    }

    fun removeEmailByCameraId(cameraId: String, email: String) {
        this.cameraShares?.also { cameraShares ->
            cameraShares.firstOrNull { it[0] == cameraId }?.also {
                // The first element after the first whose text before any comma equals the email is removed.
                val index = (1 until it.size).firstOrNull { i -> it[i].split(",")[0] == email }
                if (index != null) {
                    it.removeAt(index)
                }
                // An entry left with just its id is dropped, even when no email was removed.
                if (it.size < 2) {
                    cameraShares.remove(it)
                }
            }
        }
    }

    /**
     * Removes the leading "M" from every marked entry, in place.
     */
    fun removeModifierChar() {
        this.cameraShares?.also { cameraShares ->
            cameraShares.filter { it[0] == "M" }.forEach { pair ->
                pair.removeAt(0)
            }
        }
    }
}
