package com.lornelix.core.model.user

import ji.c_2

/**
 * Every property defaults to null, so a no-argument instance holds no permission values, and null
 * stays distinct from false. The last seven properties are Int? rather than Boolean?, so callers
 * must compare them as numbers, not test them as flags. All properties are var and feed the data
 * class's equals and hashCode, so changing one breaks lookups where the instance is a hash key.
 */
data class AccessPermission(
    @c_2("id")
    var id: String? = null,

    @c_2("is_layout_admin")
    var layoutAdmin: Boolean? = null,

    @c_2("is_edit_map")
    var editMap: Boolean? = null,

    @c_2("is_ptz_live")
    var ptzLive: Boolean? = null,

    @c_2("is_export_video")
    var exportVideo: Boolean? = null,

    @c_2("is_edit_archive")
    var editArchive: Boolean? = null,

    @c_2("is_view_preview_video")
    var viewPreviewVideo: Boolean? = null,

    @c_2("is_edit_location_group")
    var editLocationGroup: Boolean? = null,

    @c_2("is_recorded_video")
    var recordedVideo: Boolean? = null,

    @c_2("is_export_users")
    var exportUser: Boolean? = null,

    @c_2("is_active")
    var active: Boolean? = null,

    @c_2("is_edit_account")
    var editAccount: Boolean? = null,

    @c_2("is_edit_motion_areas")
    var editMotionAreas: Boolean? = null,


    @c_2("is_live_video")
    var liveVideo: Boolean? = null,


    @c_2("is_edit_camera_less_billing")
    var isEditCameraLessBilling: Boolean? = null,

    @c_2("is_edit_camera_on_off")
    var editCameraOnOff: Boolean? = null,

    @c_2("is_edit_ptz_stations")
    var editPtzStations: Boolean? = null,

    @c_2("is_user_create_layout")
    var userCreateLayout: Boolean? = null,

    @c_2("is_edit_sharing")
    var editSharing: Boolean? = null,

    @c_2("is_edit_cameras")
    var editCameras: Boolean? = null,

    @c_2("is_edit_users")
    var editUsers: Boolean? = null,

    @c_2("is_edit_plugins")
    var editPlugins: Boolean? = null,

    @c_2("is_view_plugins")
    var viewPlugins: Boolean? = null,

    @c_2("is_view_audit_trail")
    var viewAuditTrailer: Boolean? = null,

    @c_2("is_view_archive")
    var viewArchive: Boolean? = null,

    @c_2("is_edit_all_and_add")
    var isEditAllAndAdd: Boolean? = null,

    @c_2("is_account_superuser")
    var isAccountSuperUserInt: Int? = null,


    @c_2("is_edit_all_users")
    var canEditMasterUser: Int? = null,


    @c_2("is_edit_admin_users")
    var editAdminUser: Int? = null,

    @c_2("is_view_invoice")
    var isViewInvoice: Int? = null,

    @c_2("is_payment")
    var isPayment: Int? = null,


    @c_2("is_order")
    var isOrder: Int? = null,


    @c_2("is_view_shipment")
    var isViewShipment: Int? = null,
)
