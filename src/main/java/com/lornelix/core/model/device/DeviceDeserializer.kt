/*
 * Gson deserializer that builds a Device from a positional JSON array rather than a JSON object.
 * It reads fixed indices from 0 to 27, strips quotes to turn strings into plain text, and flattens
 * string lists into arrays. It then passes the values to the Device constructor under parameter
 * names that differ from the local variable names.
 */
package com.lornelix.core.model.device

import com.lornelix.core.util.GsonHolder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DeviceDeserializer : JsonDeserializer<Device> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Device {
        // The device arrives as a positional JSON array; some positions are not read.
        val array = json.asJsonArray
        // toString yields the JSON text with its quotes, so removing every double quote leaves the
        // bare string; a JSON null becomes the text null.
        val id = array[0].toString().replace("\"", "")
        val serialNumber = array[1].toString().replace("\"","")
        val ownerId = array[2].toString().replace("\"", "")
        val type = array[3].toString().replace("\"", "")
        // Flattens the array through its text: ["a","b"] becomes a,b and then [a, b]; an empty
        // array yields one empty string.
        val channels = array[4].asJsonArray.toString().replace("\"", "").replace("[","").replace("]","").split(',')
            .toTypedArray()
        val createdAt = array[5].toString().replace("\"", "")
        val updatedAt = array[6].toString().replace("\"", "")
        val categories = array[7].asJsonArray.toString().replace("\"","").replace("[","").replace("]","").split(",")
            .toTypedArray()
        val firmwareVersion = array[8].asString
        // Unlike the other fields, code, settings, meta and accountSpecific keep their raw JSON
        // text, quotes included.
        val code = array[9].toString()
        val pricePlanId =
            array[10].asInt
        val settings = array[11].toString()
        // A JSON null at index 12 gives 0; the value is passed positionally as Device's thirteenth
        // argument.
        val emptyString = array[12].let { if(it != null && it.toString() != "null" ) it.asInt else 0 }
        // Cloud cameras skip index 13 and get 0.
        val clipRetention = if(type == DeviceType.CLOUD_CAMERA.type) 0 else array[13].asInt
        val tz = array[14].toString()
        val wsAllocated = array[15].asInt
        val name = if(array[16].isJsonNull) null else array[16].asString
        val secretDisplayed = array[17].asBoolean
        val cloudId = array[18].toString().replace("\"", "")
        // Indices 19, 22 and 23 are never read; the array must hold at least 28 elements.
        val location = array[20].asJsonArray

        val coordinates = DeviceLocation(location)
        val meta = array[21].toString()

        val optIncomeClipTypes = array[24].asJsonArray.toString().replace("\"","").replace("[","").replace("]","").split(",")
            .toTypedArray()
        val vmsRole = array[25].asInt
        // Index 26 is parsed into SuperTags with the shared Gson instance rather than this
        // context.
        val superTags = GsonHolder.gson.fromJson(array[26], SuperTags::class.java)
        val accountSpecific = array[27].toString()
        return Device(
            accountId = id,
            id = serialNumber,
            name = ownerId,
            type = type,
            cameraIDs = channels,
            serviceStatus = createdAt,
            permissions = updatedAt,
            tags = categories,
            guid = firmwareVersion,
            deviceSN = code,
            deviceStatus = pricePlanId,
            timezone = settings,
            emptyString,
            isUnsupported = clipRetention,
            ipAddress = tz,
            isShared = wsAllocated,
            ownerAccountName = name,
            isUpnp = secretDisplayed,
            analogVideoInput = cloudId,
            discoveredState = accountSpecific,
            superTags = superTags,
            location = coordinates,
            ignoredAnalogInputs = optIncomeClipTypes,
            parentCameraId = meta,
            responderCamera = vmsRole,
        )
    }

}
