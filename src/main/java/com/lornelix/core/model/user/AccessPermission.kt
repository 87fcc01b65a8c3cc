/*
 * Holds one user's access flags as parsed by Gson from JSON, each property bound to an "is_..."
 * key by @SerializedName. Every field is nullable and defaults to null, so a key missing from the
 * payload stays null, which callers must treat apart from false. Most flags are Boolean, but those
 * from is_account_superuser onward are read as Int, so checks on them compare numbers rather than
 * truth values. The var fields let code change flags after parsing, and the data class compares
 * and copies them by value.
 */
package com.lornelix.core.model.user

import com.google.gson.annotations.SerializedName

data class AccessPermission(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("is_layout_admin")
    var layoutAdmin: Boolean? = null,

    @SerializedName("is_edit_map")
    var editMap: Boolean? = null,

    @SerializedName("is_ptz_live")
    var ptzLive: Boolean? = null,

    @SerializedName("is_export_video")
    var exportVideo: Boolean? = null,

    @SerializedName("is_edit_archive")
    var editArchive: Boolean? = null,

    @SerializedName("is_view_preview_video")
    var viewPreviewVideo: Boolean? = null,

    @SerializedName("is_edit_location_group")
    var editLocationGroup: Boolean? = null,

    @SerializedName("is_recorded_video")
    var recordedVideo: Boolean? = null,

    @SerializedName("is_export_users")
    var exportUser: Boolean? = null,

    @SerializedName("is_active")
    var active: Boolean? = null,

    @SerializedName("is_edit_account")
    var editAccount: Boolean? = null,

    @SerializedName("is_edit_motion_areas")
    var editMotionAreas: Boolean? = null,


    @SerializedName("is_live_video")
    var liveVideo: Boolean? = null,


    @SerializedName("is_edit_camera_less_billing")
    var isEditCameraLessBilling: Boolean? = null,

    @SerializedName("is_edit_camera_on_off")
    var editCameraOnOff: Boolean? = null,

    @SerializedName("is_edit_ptz_stations")
    var editPtzStations: Boolean? = null,

    @SerializedName("is_user_create_layout")
    var userCreateLayout: Boolean? = null,

    @SerializedName("is_edit_sharing")
    var editSharing: Boolean? = null,

    @SerializedName("is_edit_cameras")
    var editCameras: Boolean? = null,

    @SerializedName("is_edit_users")
    var editUsers: Boolean? = null,

    @SerializedName("is_edit_plugins")
    var editPlugins: Boolean? = null,

    @SerializedName("is_view_plugins")
    var viewPlugins: Boolean? = null,

    @SerializedName("is_view_audit_trail")
    var viewAuditTrailer: Boolean? = null,

    @SerializedName("is_view_archive")
    var viewArchive: Boolean? = null,

    @SerializedName("is_edit_all_and_add")
    var isEditAllAndAdd: Boolean? = null,

    @SerializedName("is_account_superuser")
    var isAccountSuperUserInt: Int? = null,


    @SerializedName("is_edit_all_users")
    var canEditMasterUser: Int? = null,


    @SerializedName("is_edit_admin_users")
    var editAdminUser: Int? = null,

    @SerializedName("is_view_invoice")
    var isViewInvoice: Int? = null,

    @SerializedName("is_payment")
    var isPayment: Int? = null,


    @SerializedName("is_order")
    var isOrder: Int? = null,


    @SerializedName("is_view_shipment")
    var isViewShipment: Int? = null,
)
