/*
 * Holds one user's profile, account links and permission flags, with Gson mapping each property
 * from its snake_case key and Parcelize making it passable between Android components. The `json`
 * string holds display settings. Two of them, the AM/PM and milliseconds switches, are read lazily
 * through JsonFlags into private cache fields and written back into `json` on assignment, and
 * `timestampPattern` is built from those two. Layouts and analytics visibility are parsed from the
 * same string on each call. `equals`, `hashCode` and `toString` are written by hand so that the
 * array properties are compared, hashed and printed by content.
 */
package com.lornelix.core.model.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import org.json.JSONObject
import util.JsonFlags
import util.TimestampFormats

@Parcelize
data class User(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("owner_account_id") val ownerAccountId: String? = null,
    @SerializedName("active_account_id") var activeAccountId: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("active_brand_subdomain") var brandSubdomain: String? = null,
    @SerializedName("is_master") val isMaster: Int? = null,
    @SerializedName("is_edit_admin_users") val isEditAdminUsers: Int? = null,
    @SerializedName("first_name") var firstName: String? = null,
    @SerializedName("last_name") var lastName: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("id") var id: String? = null,
    @SerializedName("layouts") val layouts: Array<String>? = null,
    @SerializedName("camera_access") val cameraAccess: Array<Array<String>>? = null,
    @SerializedName("is_user_admin") val isUserAdmin: Int? = null,
    @SerializedName("access_period") val accessPeriod: Array<String>? = null,
    @SerializedName("json") var json: String? = null,
    @SerializedName("permissions") val permissions: Array<String>? = null,
    @SerializedName("account_work_days") var accountWorkDays: String? = null,
    @SerializedName("account_work_hours") var accountWorkHours: Array<String>? = null,
    @SerializedName("is_active") val isActive: @RawValue Any? = null,
    @SerializedName("notify_period") val notifyPeriod: Array<String>? = null,
    @SerializedName("is_account_superuser") val isAccountSuperUser: Int? = null,
    @SerializedName("is_edit_all_and_add") var isEditAllAndAdd: Int? = null,
    @SerializedName("is_edit_cameras") var editCameras: Int? = null,
    @SerializedName("is_edit_camera_less_billing") var isEditCameraLessBilling: Int? = null,
    @SerializedName("is_edit_camera_on_off") var editCameraOnOff: Int? = null,
    @SerializedName("is_edit_motion_areas") var editMotionAreas: Int? = null,
    @SerializedName("is_edit_ptz_stations") var editPtzStations: Int? = null,
    @SerializedName("is_ptz_live") var ptzLive: Int? = null,
    @SerializedName("is_edit_map") var editMap: Int? = null,
    @SerializedName("is_edit_account") var editAccount: Int? = null,
    @SerializedName("is_edit_sharing") var editSharing: Int? = null,
    @SerializedName("is_edit_users") var canEditUsers: Int? = null,
    @SerializedName("is_export_users") var exportUser: Int? = null,
    @SerializedName("is_edit_all_users") var canEditMasterUsers: Int? = null,
    @SerializedName("is_export_video") var exportVideo: Int? = null,
    @SerializedName("is_live_video") var liveVideo: Int? = null,
    @SerializedName("is_recorded_video") var recordedVideo: Int? = null,
    @SerializedName("is_view_preview_video") var viewPreviewVideo: Int? = null,
    @SerializedName("is_layout_admin") var layoutAdmin: Int? = null,
    @SerializedName("is_user_create_layout") var userCreateLayout: Int? = null,
    @SerializedName("is_edit_location_group") var editLocationGroup: Int? = null,
    @SerializedName("is_view_audit_trail") var viewAuditTrailer: Int? = null,
    @SerializedName("is_edit_archive") var editArchive: Int? = null,
    @SerializedName("is_view_archive") var viewArchive: Int? = null,
    @SerializedName("is_edit_plugins") var editPlugins: Int? = null,
    @SerializedName("is_view_plugins") var viewPlugins: Int? = null,
    @SerializedName("is_view_invoice") var isViewInvoice: Int? = null,
    @SerializedName("is_payment") var isPayment: Int? = null,
    @SerializedName("is_order") var isOrder: Int? = null,
    @SerializedName("is_view_shipment") var isViewShipment: Int? = null
) : Parcelable {

    // Read lazily from the json settings and cached; setting it also updates the json.
    var showTimeInFormatAMPM: Boolean
        set(value) {
            // The cache is set first, so later reads return this value without parsing `json`
            // again.
            _showTimeInFormatAMPM = value

            // `json` is rewritten only when it already exists. If `json` is null, the value lives
            // only in the cache field, which is not parceled, so it reads back as false after the
            // object crosses a Parcel.
            json?.let { json = JsonFlags.writeFlag(it, JSON_SHOW_AMPM_KEY, value) }
        }
        get() {
            // Lazy load: when readFlag yields null, the cache stays null, so every later read
            // parses `json` again and the getter returns false.
            if (_showTimeInFormatAMPM == null) {
                _showTimeInFormatAMPM = JsonFlags.readFlag(json, JSON_SHOW_AMPM_KEY)
            }

            // A missing or unreadable flag means the 24-hour style.
            return _showTimeInFormatAMPM ?: false
        }
    // Excluded from the Parcel, so an unparceled copy starts with a null cache and rebuilds it
    // from `json` on first read.
    @IgnoredOnParcel
    private var _showTimeInFormatAMPM: Boolean? = null

    // Works the same way as showTimeInFormatAMPM, with its own key and cache field.
    var showTimeInMilliseconds: Boolean
        set(value) {
            _showTimeInMilliseconds = value

            json?.let { json = JsonFlags.writeFlag(it, JSON_MILLISECONDS_DISPLAY_KEY, value) }
        }
        get() {
            // Same lazy read as the AM/PM flag; a null result is not cached.
            if (_showTimeInMilliseconds == null) {
                _showTimeInMilliseconds =
                    JsonFlags.readFlag(json, JSON_MILLISECONDS_DISPLAY_KEY)
            }

            // Milliseconds are hidden unless the flag reads true.
            return _showTimeInMilliseconds ?: false
        }
    @IgnoredOnParcel
    private var _showTimeInMilliseconds: Boolean? = null

    // Builds a new value on every call by reading `json` again, with no caching. Analytics count
    // as shown for any value other than 0, so both 1 and 2 give true.
    fun getAnalyticsVisibilityInfo(): AnalyticsVisibilityInfo {
        return AnalyticsVisibilityInfo(
            showMotionBoxes = JsonFlags.readFlag(json, JSON_MOTION_BOX_KEY),
            showAnalytics = JsonFlags.readFlagValue(json, JSON_ANALYTICS_KEY) != 0
        )
    }

    // Compares the two account ids. Both null gives false, while exactly one null gives true. For
    // example, owner "a" with active "b" gives true.
    val fromMasterAccount: Boolean
        get() = activeAccountId != ownerAccountId

    // Reads the entries of the first list under "een" -> "layouts" in the json settings.
    fun getLayoutsFromJson(): List<String> = try {
        // `?.` only guards a null `json`. JSONObject and getJSONObject throw when the text is
        // malformed or a key is missing, and those cases end in the catch below.
        json
            ?.let { JSONObject(it) }
            ?.getJSONObject("een")
            ?.getJSONObject("layouts")
            ?.let { layouts ->
                val key = layouts.keys().next()
                // When "layouts" has no keys, `next()` above throws and the catch returns an empty
                // list. The value under the first key must be a JSON array, or getJSONArray
                // throws.
                val layoutsArray = layouts.getJSONArray(key)
                val list = mutableListOf<String>()
                // Copies the array in index order. For example,
                // {"een":{"layouts":{"k":["x","y"]}}} gives ["x","y"].
                for (u in 0 until layoutsArray.length()) {
                    list.add(layoutsArray.getString(u))
                }
                list
            }
            ?: ArrayList()
    } catch (e: Exception) {
        // Any parse error gives an empty list, so callers can't tell bad json from a user with no
        // layouts.
        ArrayList()
    }

    // Recomputed on each access. Reading it can trigger the lazy json reads of both flags.
    val timestampPattern: String
        get() = TimestampFormats.patternFor(showTimeInFormatAMPM, showTimeInMilliseconds)

    // Two switches taken from `json` and bundled together so they can be passed on as one
    // Parcelable.
    @Parcelize
    data class AnalyticsVisibilityInfo(
        val showMotionBoxes: Boolean = false,
        val showAnalytics: Boolean = false
    ) : Parcelable

    // True when permissions are null, empty or hold exactly one entry. For example, ["a"] gives
    // true and ["a","b"] gives false.
    val isWithoutPermissions: Boolean
        get() = (permissions?.size ?: 0) <= 1

    // Keys looked up inside the `json` settings string, not Gson field names.
    companion object {
        private const val JSON_SHOW_AMPM_KEY = "show_AMPM"
        private const val JSON_MILLISECONDS_DISPLAY_KEY = "milliseconds_display"
        private const val JSON_MOTION_BOX_KEY = "motion_boxes"
        private const val JSON_ANALYTICS_KEY = "analytics"
    }

    // Reports no special contents such as file descriptors. Parcelize supplies the writing and
    // reading of the fields.
    override fun describeContents(): Int {
        return 0
    }

    // Written by hand because a data class compares arrays by reference. Here two users with equal
    // array contents compare equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as User

        if (userId != other.userId) return false
        if (ownerAccountId != other.ownerAccountId) return false
        if (activeAccountId != other.activeAccountId) return false
        if (phone != other.phone) return false
        if (brandSubdomain != other.brandSubdomain) return false
        if (isMaster != other.isMaster) return false
        if (isEditAdminUsers != other.isEditAdminUsers) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (email != other.email) return false
        if (id != other.id) return false
        // Each array uses the same pattern: both null counts as equal, one null counts as unequal,
        // otherwise the contents are compared element by element.
        if (layouts != null) {
            if (other.layouts == null) return false
            if (!layouts.contentEquals(other.layouts)) return false
        } else if (other.layouts != null) return false
        if (cameraAccess != null) {
            if (other.cameraAccess == null) return false
            // The deep comparison is needed because cameraAccess is an array of arrays. With a
            // shallow comparison, the inner arrays would be matched by reference.
            if (!cameraAccess.contentDeepEquals(other.cameraAccess)) return false
        } else if (other.cameraAccess != null) return false
        if (isUserAdmin != other.isUserAdmin) return false
        if (accessPeriod != null) {
            if (other.accessPeriod == null) return false
            if (!accessPeriod.contentEquals(other.accessPeriod)) return false
        } else if (other.accessPeriod != null) return false
        // Settings are compared as raw text, so the same JSON with different key order or spacing
        // is unequal.
        if (json != other.json) return false
        if (permissions != null) {
            if (other.permissions == null) return false
            if (!permissions.contentEquals(other.permissions)) return false
        } else if (other.permissions != null) return false
        if (accountWorkDays != other.accountWorkDays) return false
        if (accountWorkHours != null) {
            if (other.accountWorkHours == null) return false
            if (!accountWorkHours.contentEquals(other.accountWorkHours)) return false
        } else if (other.accountWorkHours != null) return false
        // Uses the equals of whatever runtime value `isActive` holds.
        if (isActive != other.isActive) return false
        if (notifyPeriod != null) {
            if (other.notifyPeriod == null) return false
            if (!notifyPeriod.contentEquals(other.notifyPeriod)) return false
        } else if (other.notifyPeriod != null) return false
        if (isAccountSuperUser != other.isAccountSuperUser) return false
        if (isEditAllAndAdd != other.isEditAllAndAdd) return false
        if (editCameras != other.editCameras) return false
        if (isEditCameraLessBilling != other.isEditCameraLessBilling) return false
        if (editCameraOnOff != other.editCameraOnOff) return false
        if (editMotionAreas != other.editMotionAreas) return false
        if (editPtzStations != other.editPtzStations) return false
        if (ptzLive != other.ptzLive) return false
        if (editMap != other.editMap) return false
        if (editAccount != other.editAccount) return false
        if (editSharing != other.editSharing) return false
        if (canEditUsers != other.canEditUsers) return false
        if (exportUser != other.exportUser) return false
        if (canEditMasterUsers != other.canEditMasterUsers) return false
        if (exportVideo != other.exportVideo) return false
        if (liveVideo != other.liveVideo) return false
        if (recordedVideo != other.recordedVideo) return false
        if (viewPreviewVideo != other.viewPreviewVideo) return false
        if (layoutAdmin != other.layoutAdmin) return false
        if (userCreateLayout != other.userCreateLayout) return false
        if (editLocationGroup != other.editLocationGroup) return false
        if (viewAuditTrailer != other.viewAuditTrailer) return false
        if (editArchive != other.editArchive) return false
        if (viewArchive != other.viewArchive) return false
        if (editPlugins != other.editPlugins) return false
        if (viewPlugins != other.viewPlugins) return false
        if (isViewInvoice != other.isViewInvoice) return false
        if (isPayment != other.isPayment) return false
        if (isOrder != other.isOrder) return false
        if (isViewShipment != other.isViewShipment) return false
        // Calls the getters, so comparing users can fill the lazy caches of both objects from
        // their `json`.
        if (showTimeInFormatAMPM != other.showTimeInFormatAMPM) return false
        return showTimeInMilliseconds == other.showTimeInMilliseconds
    }

    // Uses the same fields as equals, with content hashes for arrays, so equal users get equal
    // hashes.
    override fun hashCode(): Int {
        // Starts from the userId hash, or 0 when it is null. Each following step multiplies the
        // running result by 31 and adds the next field's hash.
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (ownerAccountId?.hashCode() ?: 0)
        result = 31 * result + (activeAccountId?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (brandSubdomain?.hashCode() ?: 0)
        // Int flags add their own value, so null and 0 add the same amount. For example, isMaster
        // 1 after a running result r gives 31*r+1.
        result = 31 * result + (isMaster ?: 0)
        result = 31 * result + (isEditAdminUsers ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (layouts?.contentHashCode() ?: 0)
        // The deep hash matches contentDeepEquals in equals, so inner array contents also affect
        // the hash.
        result = 31 * result + (cameraAccess?.contentDeepHashCode() ?: 0)
        result = 31 * result + (isUserAdmin ?: 0)
        result = 31 * result + (accessPeriod?.contentHashCode() ?: 0)
        result = 31 * result + (json?.hashCode() ?: 0)
        result = 31 * result + (permissions?.contentHashCode() ?: 0)
        result = 31 * result + (accountWorkDays?.hashCode() ?: 0)
        result = 31 * result + (accountWorkHours?.contentHashCode() ?: 0)
        result = 31 * result + (isActive?.hashCode() ?: 0)
        result = 31 * result + (notifyPeriod?.contentHashCode() ?: 0)
        result = 31 * result + (isAccountSuperUser ?: 0)
        result = 31 * result + (isEditAllAndAdd ?: 0)
        result = 31 * result + (editCameras ?: 0)
        result = 31 * result + (isEditCameraLessBilling ?: 0)
        result = 31 * result + (editCameraOnOff ?: 0)
        result = 31 * result + (editMotionAreas ?: 0)
        result = 31 * result + (editPtzStations ?: 0)
        result = 31 * result + (ptzLive ?: 0)
        result = 31 * result + (editMap ?: 0)
        result = 31 * result + (editAccount ?: 0)
        result = 31 * result + (editSharing ?: 0)
        result = 31 * result + (canEditUsers ?: 0)
        result = 31 * result + (exportUser ?: 0)
        result = 31 * result + (canEditMasterUsers ?: 0)
        result = 31 * result + (exportVideo ?: 0)
        result = 31 * result + (liveVideo ?: 0)
        result = 31 * result + (recordedVideo ?: 0)
        result = 31 * result + (viewPreviewVideo ?: 0)
        result = 31 * result + (layoutAdmin ?: 0)
        result = 31 * result + (userCreateLayout ?: 0)
        result = 31 * result + (editLocationGroup ?: 0)
        result = 31 * result + (viewAuditTrailer ?: 0)
        result = 31 * result + (editArchive ?: 0)
        result = 31 * result + (viewArchive ?: 0)
        result = 31 * result + (editPlugins ?: 0)
        result = 31 * result + (viewPlugins ?: 0)
        result = 31 * result + (isViewInvoice ?: 0)
        result = 31 * result + (isPayment ?: 0)
        result = 31 * result + (isOrder ?: 0)
        result = 31 * result + (isViewShipment ?: 0)
        // Boolean hash of the resolved flags, which may load them from `json` first.
        result = 31 * result + showTimeInFormatAMPM.hashCode()
        result = 31 * result + showTimeInMilliseconds.hashCode()
        return result
    }

    // Prints array contents instead of array identity. The two display flags are left out, so
    // printing never triggers their lazy json reads.
    override fun toString(): String {
		return "User(userId=$userId, ownerAccountId=$ownerAccountId, activeAccountId=$activeAccountId" +
				", phone=$phone, brandSubdomain=$brandSubdomain, isMaster=$isMaster" +
				", isEditAdminUsers=$isEditAdminUsers, firstName=$firstName, lastName=$lastName, email=$email" +
				", id=$id, layouts=${layouts?.contentToString()}, cameraAccess=${cameraAccess?.contentToString()}" +
				", isUserAdmin=$isUserAdmin, accessPeriod=${accessPeriod?.contentToString()}, json=$json" +
				", permissions=${permissions?.contentToString()}, accountWorkDays=$accountWorkDays" +
				", accountWorkHours=${accountWorkHours?.contentToString()}, isActive=$isActive" +
				", notifyPeriod=${notifyPeriod?.contentToString()}, isAccountSuperUser=$isAccountSuperUser" +
				", isEditAllAndAdd=$isEditAllAndAdd, editCameras=$editCameras" +
				", isEditCameraLessBilling=$isEditCameraLessBilling, editCameraOnOff=$editCameraOnOff" +
				", editMotionAreas=$editMotionAreas, editPtzStations=$editPtzStations, ptzLive=$ptzLive" +
				", editMap=$editMap, editAccount=$editAccount, editSharing=$editSharing" +
				", canEditUsers=$canEditUsers, exportUser=$exportUser, canEditMasterUsers=$canEditMasterUsers" +
				", exportVideo=$exportVideo, liveVideo=$liveVideo, recordedVideo=$recordedVideo" +
				", viewPreviewVideo=$viewPreviewVideo, layoutAdmin=$layoutAdmin, userCreateLayout=$userCreateLayout" +
				", editLocationGroup=$editLocationGroup, viewAuditTrailer=$viewAuditTrailer" +
				", editArchive=$editArchive, viewArchive=$viewArchive, editPlugins=$editPlugins" +
				", viewPlugins=$viewPlugins, isViewInvoice=$isViewInvoice, isPayment=$isPayment" +
				", isOrder=$isOrder, isViewShipment=$isViewShipment)"
    }
}
