/*
 * Holds a user's profile, mapped from JSON by Gson through the field name annotations, and passed
 * between Android components as a Parcelable. The two time display flags have no fields of their
 * own: they are kept inside the raw json string and read and written through JsonFlags.
 * writeToParcel and Creator.createFromParcel must handle the fields in the same order and with the
 * same types. equals and hashCode compare the array fields by content.
 * twoFactorAuthenticationEnabled, country and smsPhone take no part in equality or hashing.
 */
package com.lornelix.core.model.profile

import android.os.Parcel
import android.os.Parcelable
import util.JsonFlags

data class Profile(
    var id: String? = null,

    var email: String? = null,

    @com.google.gson.annotations.SerializedName("alternate_email")
    var alternateEmail: String? = null,

    @com.google.gson.annotations.SerializedName("first_name")
    var firstName: String? = null,

    @com.google.gson.annotations.SerializedName("last_name")
    var lastName: String? = null,

    var timezone: String? = null,

    @com.google.gson.annotations.SerializedName("user_pin")
    var supportPin: String? = null,
    @com.google.gson.annotations.SerializedName("notify_rule")
    var notifyRule: List<String>? = null,
    var json: String? = null,
    @com.google.gson.annotations.SerializedName("notify_period")
    var notifyPeriod: Array<String>? = null,
    @com.google.gson.annotations.SerializedName("is_two_factor_authentication_enabled")
    var twoFactorAuthenticationEnabled: Int? = null,
    @com.google.gson.annotations.SerializedName("country")
    var country: String? = null,

    @com.google.gson.annotations.SerializedName("sms_phone")
    var smsPhone: String? = null,

    @com.google.gson.annotations.SerializedName("account_work_days")
    var accountWorkDays: String? = null,

    @com.google.gson.annotations.SerializedName("account_work_hours")
    var accountWorkHours: Array<String>? = null,
) : Parcelable {

    /**
     * The getter passes json straight to JsonFlags.readFlag, even when json is null.
     */
    var showTimeInFormatAMPM: Boolean
        get() = JsonFlags.readFlag(json, JSON_SHOW_AMPM_KEY)
        set(value) {
            // Assigning this flag has no effect while json is null, because the new value can only
            // be written into an existing json string.
            json?.let { json = JsonFlags.writeFlag(it, JSON_SHOW_AMPM_KEY, value) }
        }

    /**
     * Stored under its own key in the same json string, so it behaves like showTimeInFormatAMPM.
     */
    var showTimeInMilliseconds: Boolean
        get() = JsonFlags.readFlag(json, JSON_MILLISECONDS_DISPLAY_KEY)
        set(value) {
            json?.let { json = JsonFlags.writeFlag(it, JSON_MILLISECONDS_DISPLAY_KEY, value) }
        }


    /**
     * Returns 0 because the parcel holds only strings, string lists, string arrays and ints, and
     * no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check means that only another Profile
        // instance can be equal.
        if (javaClass != other?.javaClass) return false

        other as Profile

        if (id != other.id) return false
        if (email != other.email) return false
        if (alternateEmail != other.alternateEmail) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (timezone != other.timezone) return false
        if (supportPin != other.supportPin) return false
        if (notifyRule != other.notifyRule) return false
        if (json != other.json) return false
        if (accountWorkDays != other.accountWorkDays) return false
        // Kotlin arrays compare by identity with !=, so both arrays are checked with
        // contentEquals, and a null array equals only another null array.
        if (accountWorkHours != null) {
            if (other.accountWorkHours == null) return false
            if (!accountWorkHours.contentEquals(other.accountWorkHours)) return false
        } else if (other.accountWorkHours != null) return false
        if (notifyPeriod != null) {
            if (other.notifyPeriod == null) return false
            if (!notifyPeriod.contentEquals(other.notifyPeriod)) return false
        } else if (other.notifyPeriod != null) return false
        return true
    }

    /**
     * Hashes the same fields that equals compares, using contentHashCode for arrays so that equal
     * profiles get equal hashes; a profile with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (alternateEmail?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (lastName?.hashCode() ?: 0)
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + (supportPin?.hashCode() ?: 0)
        result = 31 * result + (notifyRule?.hashCode() ?: 0)
        result = 31 * result + (json?.hashCode() ?: 0)
        result = 31 * result + (accountWorkDays?.hashCode() ?: 0)
        result = 31 * result + (accountWorkHours?.contentHashCode() ?: 0)
        result = 31 * result + (notifyPeriod?.contentHashCode() ?: 0)
        return result
    }

    /**
     * contentToString prints the elements of the arrays, or "null" for a null array, instead of an
     * array identity.
     */
    override fun toString(): String {
        return "Profile(id=$id, email=$email, alternateEmail=$alternateEmail, " +
            "firstName=$firstName, lastName=$lastName, timezone=$timezone, " +
            "supportPin=$supportPin, notifyRule=$notifyRule, json=$json, notifyPeriod=${notifyPeriod.contentToString()}, " +
            "twoFactorAuthenticationEnabled=$twoFactorAuthenticationEnabled, " +
            "country=$country, smsPhone=$smsPhone, accountWorkDays=$accountWorkDays," +
            " accountWorkHours=${accountWorkHours.contentToString()})"
    }

    /**
     * The write order here is the read order in Creator.createFromParcel; adding or moving a field
     * means changing both in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(email)
            writeString(alternateEmail)
            writeString(firstName)
            writeString(lastName)
            writeString(timezone)
            writeString(supportPin)
            writeStringList(notifyRule)
            writeString(json)
            writeStringArray(notifyPeriod)
            // Nullable value: presence flag first, then the value itself
            val twoFactor = twoFactorAuthenticationEnabled
            // For example, a value of 1 writes the ints 1 then 1, and null writes a single 0.
            if (twoFactor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(twoFactor)
            }
            writeString(country)
            writeString(smsPhone)
            writeString(accountWorkDays)
            writeStringArray(accountWorkHours)
        }
    }

    class Creator : Parcelable.Creator<Profile> {
        /**
         * The arguments are positional, so each read lands in the constructor parameter at the
         * same position as its write in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): Profile {
            return Profile(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.createStringArray(),
                // A zero flag marks a missing value
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArray(),
            )
        }

        /**
         * Android calls this to size an array of parcelables; every slot starts out null.
         */
        override fun newArray(size: Int): Array<Profile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val NOTIFY_RULE_PUSH = "one-push-0"
        const val NOTIFY_RULE_EMAIL = "one-email-0"
        /**
         * Keys inside the json string where the display flags are stored.
         */
        private const val JSON_MILLISECONDS_DISPLAY_KEY = "milliseconds_display"
        private const val JSON_SHOW_AMPM_KEY = "show_AMPM"

        @JvmField
        val CREATOR: Parcelable.Creator<Profile> = Profile.Creator()
    }
}
