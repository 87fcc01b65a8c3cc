/*
 * Brand support email and phone mapped by Gson; each is null when absent.
 */
package com.lornelix.core.model.profile

import com.google.gson.annotations.SerializedName

data class Brand(
    @SerializedName("brand_support_email") var brandSupportEmail: String? = null,
    @SerializedName("brand_support_phone") var brandSupportPhone: String? = null)
