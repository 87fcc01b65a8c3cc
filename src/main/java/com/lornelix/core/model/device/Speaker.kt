/*
 * Parcelable speaker record tied to an account and a bridge, whose optional status and permissions
 * fields correspond to Include values.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Speaker(
    val id: String,
    val accountId: String,
    val name: String,
    val bridgeId: String,
    val locationId: String? = null,
    val isShared: Boolean,
    // include=status
    val status: SpeakerStatus? = null,
    // include=effectivePermissions
    val effectivePermissions: SpeakerEffectivePermissions? = null
) : Parcelable {
    /**
     * Each constant's value is the exact include string, which matches the name of the optional
     * field it fills.
     */
    enum class Include(val value: String) {
        STATUS("status"), EFFECTIVE_PERMISSIONS("effectivePermissions")
    }
}
