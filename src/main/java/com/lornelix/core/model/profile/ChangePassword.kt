package com.lornelix.core.model.profile

import ji.c_2

/**
 * confirmPassword's backing field is transient, so field-based serializers skip it; id defaults to
 * null, others to empty.
 */
data class ChangePassword(var id: String? = null, @c_2("current_password")var currentPassword: String? = "",
                          var password: String? = "",
                          @Transient
                          var confirmPassword: String? = "")
