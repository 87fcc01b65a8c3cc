/*
 * Serializable, Gson-mapped bridge settings whose equals and hashCode are overridden so the filter
 * Array is compared by content, not by reference.
 */
package com.lornelix.core.model.bridge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BridgeParameters(
    @SerializedName("active_settings")
    var bridgeActiveSettings: BridgeActiveSettings?,

    @SerializedName("user_settings")
    var bridgeUserSettings: BridgeUserSettings?,

    @SerializedName("active_filters")
    var activeFilters: Array<String>?

): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact class, so a subclass instance never equals a BridgeParameters.
        if (javaClass != other?.javaClass) return false
        other as BridgeParameters
        if (bridgeActiveSettings != other.bridgeActiveSettings) return false
        if (bridgeUserSettings != other.bridgeUserSettings) return false
        // Filters are only compared when both sides have them
        val otherFilters = other.activeFilters
        if (otherFilters != null) {
            val filters = activeFilters
            // Example: ["a"] against ["a"] passes, ["a"] against ["b"] returns false, and null
            // against ["b"] passes.
            if (filters != null && !filters.contentEquals(otherFilters)) return false
        }
        return true
    }

    /**
     * Filters are left out because a null filter list equals any other.
     */
    override fun hashCode(): Int {
        // Standard 31-multiplier combine, where a null settings object contributes 0.
        var result = bridgeActiveSettings?.hashCode() ?: 0
        result = 31 * result + (bridgeUserSettings?.hashCode() ?: 0)
        return result
    }
}
