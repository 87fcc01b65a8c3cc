/*
 * Password change payload serialized by Gson, with currentPassword written as current_password.
 */
package com.lornelix.core.model.profile

import com.google.gson.annotations.SerializedName

data class ChangePassword(var id: String? = null, @SerializedName("current_password")var currentPassword: String? = "",
                          var password: String? = "",
                          @Transient
                          var confirmPassword: String? = "")
