package com.lornelix.core.model.profile

import ji.c_2

/**
 * Both fields are nullable and default to null, so callers must handle either missing.
 */
data class Brand(
    @c_2("brand_support_email") var brandSupportEmail: String? = null,
    @c_2("brand_support_phone") var brandSupportPhone: String? = null)
