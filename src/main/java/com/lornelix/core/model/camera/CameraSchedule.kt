/*
 * Describes a camera schedule as Gson-mapped data that can also be passed between Android
 * components as a Parcel. The outer class writes its fields in a fixed order and embeds the start
 * time, end time and Settings by calling their own writeToParcel directly, so no class name comes
 * before them. Its CREATOR reads them back in the same order through the nested CREATORs. A change
 * to the order or encoding on either side must be made on the other too, or every later field is
 * read from the wrong position.
 */
package com.lornelix.core.model.camera

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.RawValue
import app.ui.DateTimeUtil
import java.io.Serializable

data class CameraSchedule(
    var priority: @RawValue Any? = "2",
    @SerializedName("start")
    var startTime: TimeObj,
    @SerializedName("end")
    var endTime: TimeObj,
    @SerializedName("when")
    var whenCodeName: String = "*",
    @SerializedName("settings")
    var scheduleSettings: Settings,
) : Parcelable, Serializable {

    data class TimeObj(
        var hours: Int = 0,
        var minutes: Int = 0,
        var months: String? = "*",
        var seconds: Int? = 0,
        var wdays: @RawValue Any,
    ) : Parcelable, Serializable {
        fun toHHMM(): String {
            return DateTimeUtil.formatTime(hours, minutes)
        }

        fun toHHMMA(): String {
            return DateTimeUtil.formatTimeAmPm(hours, minutes)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes hours, minutes, months, the seconds flag and value, then wdays; createFromParcel
         * reads them back by position only.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(hours)
            writeInt(minutes)
            writeString(months)
            // Presence flag first, then the value only when there is one
            val secondsValue = seconds
            if (secondsValue == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(secondsValue)
            }
            // writeValue tags the value with its type so readValue can rebuild it, so wdays must
            // hold a type that Parcel.writeValue supports.
            writeValue(wdays)
        }

        companion object CREATOR : Parcelable.Creator<TimeObj> {
            /**
             * Constructor arguments are evaluated left to right, so the seconds flag is read
             * before its value; a flag of 0 gives null and reads no further int.
             */
            override fun createFromParcel(parcel: Parcel): TimeObj =
                TimeObj(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readValue(TimeObj::class.java.classLoader)!!
                )

            override fun newArray(size: Int): Array<TimeObj?> = arrayOfNulls(size)
        }
    }

    data class AlertObj(
        var roi: String,
        var type: String,
        var id: String
    ) : Parcelable, Serializable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Written as roi, type, id; createFromParcel reads the same order and forces each result
         * non-null.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(roi)
            writeString(type)
            writeString(id)
        }

        companion object CREATOR : Parcelable.Creator<AlertObj> {
            override fun createFromParcel(parcel: Parcel): AlertObj =
                AlertObj(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<AlertObj?> = arrayOfNulls(size)
        }
    }

    data class Settings(
        var alerts: @RawValue Any?,
        @SerializedName("active_alerts")
        var activeAlerts: Map<String, @RawValue Any>
    ) : Parcelable, Serializable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes alerts, then the entry count, then each key followed by its value, so the reader
         * knows how many pairs follow.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeValue(alerts)
            writeInt(activeAlerts.size)
            activeAlerts.entries.forEach { writeString(it.key); writeValue(it.value) }
        }

        companion object CREATOR : Parcelable.Creator<Settings> {
            // Keys and values are taken as read, nulls included
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Settings =
                Settings(parcel.readValue(Settings::class.java.classLoader), mutableMapOf<String?, Any?>().let {
                    // alerts has already been read as the first constructor argument; (0 until
                    // n).count() is n for non-negative n and 0 for negative n, and a repeated key
                    // keeps its last value.
                    repeat((0 until parcel.readInt()).count()) { _ ->
                        it[parcel.readString()] = parcel.readValue(Settings::class.java.classLoader)
                    }
                    it as Map<String, Any>
                })

            override fun newArray(size: Int): Array<Settings?> = arrayOfNulls(size)

            /**
             * Counts true, any non-zero Int, and the strings "true" and "1" as active; anything
             * else, such as "yes", 0 or a Double like 1.0, gives false.
             */
            fun getActiveAlertBoolean(isActive: Any): Boolean {
                return (isActive is Boolean && isActive) ||
                    (isActive is Int && isActive != 0) ||
                    (isActive is String && (isActive == "true" || isActive == "1"))
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes priority, start, end, when, settings in that order, matching CREATOR below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(priority)
        startTime.writeToParcel(this, flags)
        endTime.writeToParcel(this, flags)
        writeString(whenCodeName)
        scheduleSettings.writeToParcel(this, flags)
    }

    companion object CREATOR : Parcelable.Creator<CameraSchedule> {
        /**
         * Each nested createFromParcel advances the shared parcel position, so the two TimeObj
         * calls return start and then end.
         */
        override fun createFromParcel(parcel: Parcel): CameraSchedule =
            CameraSchedule(
                parcel.readValue(CameraSchedule::class.java.classLoader),
                TimeObj.createFromParcel(parcel),
                TimeObj.createFromParcel(parcel),
                parcel.readString()!!,
                Settings.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<CameraSchedule?> = arrayOfNulls(size)
    }
}
