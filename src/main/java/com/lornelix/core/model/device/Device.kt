/*
 * Describes one device entry, such as a camera or bridge, that can be sent between Android
 * components as a Parcel or saved through Java serialization. Type checks compare the type string
 * against DeviceType values. connectedStatus and createdAt read fields from the JSON text in
 * discoveredState. writeToParcel and CREATOR must stay in the same field order, and nullable
 * fields carry a 0/1 presence flag. The companion builds bare devices from an id and builds the
 * bridge that groups cloud cameras.
 */
package com.lornelix.core.model.device

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.lornelix.core.model.bridge.Features
import com.lornelix.core.websocket.Annotation
import com.lornelix.core.websocket.AnnotationLights
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.model.DataPane
import java.io.Serializable
import kotlinx.parcelize.parcelableCreator
import org.json.JSONException
import org.json.JSONObject

/**
 * Because this is a data class, the generated equals and hashCode compare the Array fields
 * (cameraIDs, tags, ignoredAnalogInputs) by reference. Two devices whose arrays have equal
 * contents but are separate arrays are therefore not equal.
 */
data class Device(
    val accountId: String,
    override val id: String,
    override var name: String,
    override var type: String,
    override var cameraIDs: Array<String>?,
    val serviceStatus: String,
    val permissions: String,
    val tags: Array<String>?,
    val guid: String,
    override val deviceSN: String?,
    override var deviceStatus: Int,
    var timezone: String,
    var timezoneOffset: Int,
    private val isUnsupported: Int,
    override val ipAddress: String,
    private val isShared: Int,
    private val isUpnp: Boolean,
    override val analogVideoInput: String,
    override val parentCameraId: String,
    override val ignoredAnalogInputs: Array<String>,
    val discoveredState: String,
    var superTags: SuperTags,
    var ownerAccountName: String? = null,
    var responderCamera: Int? = null,
    var pre: String? = null,
    var size: Int? = null,
    var viewport: Viewport? = null,
    var paneId: String? = null,
    var analytics: Features? = null,
    var annotation: Annotation? = null,
    var annotationLights: AnnotationLights? = null,
    val location: DeviceLocation? = null,
) : AdapterItem(), Parcelable, Serializable {

    /**
     * Each read returns a new empty array, so a Device never reports any bridges.
     */
    override val bridges: Array<String>?
        get() = emptyArray()

    /**
     * Not written to the Parcel, so it is always null on a device rebuilt by CREATOR.
     */
    override var panes: Array<DataPane>? = null

    override fun isBridge(): Boolean {
        return type == DeviceType.BRIDGE.type
    }

    override fun isCameraLike(): Boolean {
        return isCamera() || isMultiViewCamera() || isCloudCamera()
    }

    override fun isCamera(): Boolean {
        return type == DeviceType.CAMERA.type
    }

    override fun isMultiViewCamera(): Boolean {
        return type == DeviceType.MULTIVIEW_CAMERA.type
    }

    override fun isCloudCamera(): Boolean {
        return type == DeviceType.CLOUD_CAMERA.type
    }

    override fun isManagedSwitch(): Boolean {
        return false
    }

    override fun isUnsupported(): Int {
        return isUnsupported
    }

    override fun isShared(): Int {
        return isShared
    }

    fun isUpnp(): Boolean {
        return isUpnp
    }

    /**
     * The substring check only skips parsing when "connect" is absent. For example,
     * {"connect":"online"} gives "online". If "connect" appears only inside another key or value,
     * such as "disconnected", getString finds no such key and throws JSONException.
     */
    override val connectedStatus: String
        @Throws(JSONException::class)
        get() {
            if (discoveredState.indexOf("connect") != -1) {
                val json = JSONObject(discoveredState)
                return json.getString("connect")
            }

            return ""
        }

    /**
     * Works like connectedStatus. It returns "" when "created_at" is absent from discoveredState
     * and throws JSONException when the text is not a JSON object or lacks that key.
     */
    override val createdAt: String
        @Throws(JSONException::class)
        get() {
            if (discoveredState.indexOf("created_at") != -1) {
                val json = JSONObject(discoveredState)
                return json.getString("created_at")
            }
            return ""
        }

    override fun isServiceStatusIgnored(): Boolean {
        return serviceStatus == "IGND"
    }

    override fun isServiceStatusAttached(): Boolean {
        return serviceStatus == "ATTD"
    }

    /**
     * True only when accountId is the literal four-letter string "null" and isUnsupported is 0. A
     * device from fromId has accountId "", so it is never available.
     */
    override fun isAvailable(): Boolean {
        return accountId == "null" && isUnsupported() == 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here must match a read in CREATOR in the same order. Inserting, removing or
     * reordering a field without changing both shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(type)
        dest.writeStringArray(cameraIDs)
        dest.writeString(serviceStatus)
        dest.writeString(permissions)
        dest.writeStringArray(tags)
        dest.writeString(guid)
        dest.writeString(deviceSN)
        dest.writeInt(deviceStatus)
        dest.writeString(timezone)
        dest.writeInt(timezoneOffset)
        dest.writeInt(isUnsupported)
        dest.writeString(ipAddress)
        dest.writeInt(isShared)
        // The Boolean is stored as an Int, 1 for true and 0 for false; CREATOR treats any nonzero
        // value as true.
        dest.writeInt((if (isUpnp) 1 else 0))
        dest.writeString(analogVideoInput)
        dest.writeString(parentCameraId)
        dest.writeStringArray(ignoredAnalogInputs)
        dest.writeString(discoveredState)
        // superTags is non-null, so it is written without a presence flag.
        superTags.writeToParcel(dest, flags)
        dest.writeString(ownerAccountName)
        // Each nullable value is preceded by a flag, 0 for null and 1 for present, and the value
        // itself is written only when the flag is 1. CREATOR reads the flag first to decide
        // whether to read the value.
        if (responderCamera == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(responderCamera!!)
        }
        dest.writeString(pre)
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(size!!)
        }
        if (viewport == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            viewport!!.writeToParcel(dest, flags)
        }
        dest.writeString(paneId)
        if (analytics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            analytics!!.writeToParcel(dest, flags)
        }

        if (annotation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            annotation!!.writeToParcel(dest, flags)
        }

        if (annotationLights == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            annotationLights!!.writeToParcel(dest, flags)
        }

        if (location == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            location!!.writeToParcel(dest, flags)
        }
    }

    companion object {

        const val CAMERA_DIRECT_BRIDGE_ID = "DirectToCloudCameras"

        /**
         * Builds a Device where only the id is meaningful. Strings are "" or the literal "null",
         * arrays are empty, numbers are 0, and every defaulted field is null.
         */
        fun fromId(deviceId: String): Device {
            return Device(
                "",
                deviceId,
                "",
                "",
                arrayOf(),
                "",
                "",
                arrayOf(),
                "",
                "null",
                0,
                "",
                0,
                0,
                "",
                0,
                false,
                "null",
                "null",
                arrayOf(),
                "null",
                SuperTags(
                    null,
                    null,
                    arrayOf(),
                ),
            )
        }

        /**
         * Returns a bridge-type Device with id CAMERA_DIRECT_BRIDGE_ID whose cameraIDs lists the
         * ids of the cloud cameras in devices. Example: given A (cloud), B (camera) and C (cloud),
         * the bridge gets [A.id, C.id], and A and C are changed in place.
         */
        fun cloudCamerasBridge(context: Context, devices: Array<Device>): Device {
            return fromId(CAMERA_DIRECT_BRIDGE_ID).also {
                it.name = context.getString(R.string.DirectToCloudCameras)
                it.type = DeviceType.BRIDGE.type
                val cloudCameras = devices.filter { device -> device.isCloudCamera() }
                val cloudCameraIDs = cloudCameras
                    .map { device ->
                        device.cameraIDs = arrayOf(CAMERA_DIRECT_BRIDGE_ID)
                        device.id
                    }
                it.cameraIDs = cloudCameraIDs.toTypedArray()
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Device> = object : Parcelable.Creator<Device> {
            // Reads fields in exactly the order writeToParcel writes them. deviceSN is the only
            // plain string read without a non-null assertion, since its type allows null.
            override fun createFromParcel(parcelIn: Parcel): Device = Device(
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.createStringArray(),
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.createStringArray(),
                parcelIn.readString()!!,
                parcelIn.readString(),
                parcelIn.readInt(),
                parcelIn.readString()!!,
                parcelIn.readInt(),
                parcelIn.readInt(),
                parcelIn.readString()!!,
                parcelIn.readInt(),
                parcelIn.readInt() != 0,
                parcelIn.readString()!!,
                parcelIn.readString()!!,
                parcelIn.createStringArray()!!,
                parcelIn.readString()!!,
                parcelableCreator<SuperTags>().createFromParcel(parcelIn),
                parcelIn.readString(),
                if (parcelIn.readInt() == 0) {
                    // A 0 flag means writeToParcel wrote no value, so nothing more is read for
                    // this field.
                    null
                } else {
                    parcelIn.readInt()
                },
                parcelIn.readString(),
                if (parcelIn.readInt() == 0) {
                    null
                } else {
                    // Reached when the flag is 1, so the next Int is the size value itself.
                    parcelIn.readInt()
                },
                if (parcelIn.readInt() == 0) {
                    null
                } else {
                    // Reads a Viewport through its Parcelable creator, consuming the bytes
                    // Viewport.writeToParcel produced.
                    parcelableCreator<Viewport>().createFromParcel(parcelIn)
                },
                parcelIn.readString(),
                if (parcelIn.readInt() == 0) {
                    null
                } else {
                    // Features is read through the same generated creator mechanism as Viewport.
                    parcelableCreator<Features>().createFromParcel(parcelIn)
                },
                if (parcelIn.readInt() == 0) {
                    null
                } else {
                    // Present Annotation values are rebuilt through its creator, so its own write
                    // and read order must also agree.
                    parcelableCreator<Annotation>().createFromParcel(parcelIn)
                },
                if (parcelIn.readInt() == 0) {
                    null
                } else {
                    // Present AnnotationLights values are rebuilt through its creator in the same
                    // way.
                    parcelableCreator<AnnotationLights>().createFromParcel(parcelIn)
                },
                if (parcelIn.readInt() == 0) {
                    null
                } else {
                    // DeviceLocation is read through its own CREATOR field instead of
                    // parcelableCreator.
                    DeviceLocation.CREATOR.createFromParcel(parcelIn)
                },
            )

            // Returns an array of the requested length with every slot null.
            override fun newArray(size: Int): Array<Device?> = arrayOfNulls(size)
        }
    }
}
