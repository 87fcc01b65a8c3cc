package com.lornelix.core.component.text_field

/**
 * Validate multiple [EenConditionTextField]
 * @return true if all fields are valid
 */
fun List<EenConditionTextField>.allValid(): Boolean {
    var valid = true
    // Validates every field rather than stopping at the first invalid one.
    forEach {
        it.validate()
        if (!it.valid) valid = false
    }
    return valid
}
