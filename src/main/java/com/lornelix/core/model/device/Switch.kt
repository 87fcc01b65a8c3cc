/*
 * A Parcelable switch record; bridge, port count, status and ports may be null.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Switch(
    val id: String,
    val accountId: String,
    val name: String,
    val bridgeId: String?,
    val portCount: String?,
    val status: SwitchStatus?,
    val ports: List<SwitchPort>?,
) : Parcelable {

    /**
     * Each constant maps to a lowercase string in value.
     */
    enum class Include(val value: String) {
        STATUS("status"),
        PORTS("ports")
    }
}
