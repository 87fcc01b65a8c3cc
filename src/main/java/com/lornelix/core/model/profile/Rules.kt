/*
 * Holds a set of password rules mapped by Gson from snake_case JSON keys, and is Serializable so
 * it can be passed as a whole. All four rules are nullable ints, and a missing JSON key leaves its
 * rule null. equals, hashCode and toString cover all four fields.
 */
package com.lornelix.core.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Rules(
    @SerializedName("required_special_char")
    var requiredSpecialChar: Int? = null,

    @SerializedName("required_numeric_char")
    var requiredNumericChar: Int? = null,

    @SerializedName("exclude_username")
    var excludeUsername: Int? = null,

    @SerializedName("minimum_length")
    var minimumLength: Int? = null,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An is check, so an instance of a subclass of Rules with the same values also counts as
        // equal.
        if (other !is Rules) return false

        if (requiredSpecialChar != other.requiredSpecialChar) return false
        if (requiredNumericChar != other.requiredNumericChar) return false
        if (excludeUsername != other.excludeUsername) return false
        if (minimumLength != other.minimumLength) return false

        return true
    }

    /**
     * Combines the fields in declaration order with multiplier 31, with null counting as 0; for
     * example, requiredSpecialChar = 1 with the others null gives 1, then 31, then 961, then
     * 29791.
     */
    override fun hashCode(): Int {
        var result = requiredSpecialChar?.hashCode() ?: 0
        result = 31 * result + (requiredNumericChar?.hashCode() ?: 0)
        result = 31 * result + (excludeUsername?.hashCode() ?: 0)
        result = 31 * result + (minimumLength?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Rules(requiredSpecialChar=$requiredSpecialChar, " +
            "requiredNumericChar=$requiredNumericChar, " +
            "excludeUsername=$excludeUsername, minimumLength=$minimumLength)"
    }
}
