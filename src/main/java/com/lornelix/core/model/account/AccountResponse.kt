/*
 * Holds the account record read from JSON through Gson, where each @SerializedName ties a property
 * to its snake_case key. Since every constructor parameter has a default, Kotlin also emits a
 * no-argument constructor, so keys absent from the payload keep those defaults, such as an empty
 * id. The nested enum turns feature_flags strings into typed flags.
 */
package com.lornelix.core.model.account

import com.lornelix.core.model.profile.Rules
import com.google.gson.annotations.SerializedName

/**
 * account info and rules
 */
data class AccountResponse(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("first_responders")
    var firstResponders: Array<Any>? = arrayOf(),

    @SerializedName("responder_active")
    var responderActive: Boolean? = null,

    @SerializedName("responder_cameras")
    val responderCameras: Array<String>? = arrayOf(),

    @SerializedName("contact_email")
    val contactEmail: String? = null,

    @SerializedName("contact_phone")
    val contactPhone: String? = null,

    @SerializedName("is_advanced_disabled")
    val isAdvancedDisabled: Int? = null,

    @SerializedName("is_billing_disabled")
    val isBillingDisabled: Int? = null,

    @SerializedName("is_add_delete_disabled")
    val isAddDeleteDisabled: Int? = null,

    @SerializedName("is_disable_all_settings")
    val isDisableAllSettings: Int? = null,

    @SerializedName("is_rtsp_cameras_enabled")
    val isRtspCamerasEnabled: Int? = null,

    @SerializedName("is_master_video_disabled")
    val isMasterVideoDisabled: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("account_permissions")
    val accountPermissions: String = "",

    @SerializedName("alert_mode")
    val alertModes: Array<String>? = arrayOf(),

    @SerializedName("work_hours")
    val workHours: Array<String>? = arrayOf(),

    @SerializedName("work_days")
    val workDays: String? = null,

    @SerializedName("password_management_rules")
    val passwordRules: Rules? = null,

    @SerializedName("session_duration")
    val sessionDuration: Int? = null,

    @SerializedName("feature_flags")
    val featureFlags: List<FeatureFlag> = listOf()
) {
    // Only constants listed here can be decoded; Gson's enum adapter yields null for any
    // feature_flags string it does not recognise.
    enum class FeatureFlag {

        /**
         * Gson matches the JSON string video_search_ga, not the constant name, when reading or
         * writing VideoSearch.
         */
        @SerializedName("video_search_ga")
        VideoSearch,
    }
}
