package com.lornelix.core.component.text_field

/**
 * Validate multiple [EenRoundedConditionTextField]
 * @return true if all fields are valid
 */
fun List<EenRoundedConditionTextField>.allValid(): Boolean {
    var valid = true
    // Checks every field so that each invalid one shows its error.
    forEach {
        it.validateConditions()
        if (!it.valid) valid = false
    }
    return valid
}
