/*
 * Wraps the password_management_rules object, null when absent; implements java.io.Serializable.
 */
package com.lornelix.core.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PasswordRules(@SerializedName("password_management_rules") var rules: Rules? = null): Serializable
