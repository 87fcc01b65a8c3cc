package com.lornelix.core.model.profile

import ji.c_2
import java.io.Serializable

/**
 * Java serialization also requires Rules to be Serializable whenever rules is non-null.
 */
data class PasswordRules(@c_2("password_management_rules") var rules: Rules? = null): Serializable
