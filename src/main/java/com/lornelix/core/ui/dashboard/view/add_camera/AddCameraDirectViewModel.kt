package com.lornelix.core.ui.dashboard.view.add_camera

import android.text.Editable
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.api.device.camera.CameraApi
import com.lornelix.core.api.device.camera.CameraDataApi
import com.lornelix.core.api.device.camera.CameraRepositoryV3
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.util.StatusResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class AddCameraDirectViewModel(
    api: CameraApi = ApiClient.retrofit.create(CameraApi::class.java),
    val repository: CameraDataApi = CameraRepositoryV3(api),
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModel() {

    private val eventFlow = MutableSharedFlow<StatusResult<Any>>()

    val events: Flow<StatusResult<Any>>
        get() = eventFlow

    /**
     * Adds a camera directly with the given name and hardware MAC address.
    @param cameraName The name of the camera
    @param macAddress The MAC address of the device
     */
    fun addCameraDirect(cameraName: String, macAddress: String) = viewModelScope.launch(dispatcher) {
        eventFlow.emit(StatusResult.StatusLoading)
        try {
            repository.deleteCamera(cameraName, macAddress)
            eventFlow.emit(StatusResult.StatusIdle)
        } catch (error: Throwable) {
            eventFlow.emit(StatusResult.Error(error))
            error.printStackTrace()
            Log.e(TAG, "addCameraDirect(): Error adding camera direct with MAC address: $macAddress")
        }
    }

    /**
     * Formats the last octets of an IP address into a hexadecimal string.
     *
     * @param ipAddress A string representing the IP address in dot-separated format.
     * @return A hexadecimal string representing the last three octets of the IP address.
     */
    fun formatHexSegments(ipAddress: String): String {
        val ipSegments = ipAddress.split('.')
        val lastThreeSegments = ipSegments.slice(1..3)
        return lastThreeSegments.joinToString(separator = "") { segment ->
            ":${Integer.toHexString(segment.toInt()).uppercase()}"
        }
    }

    /**
     * Extracts the DMA value from a JSON string.
     *
     * @param jsonString A JSON-formatted string expected to contain a `DMA_KEY` field.
     * @return The extracted DMA value as a string, or `null` if it is blank or on parsing error.
     */
    fun extractDma(jsonString: String): String? {
        return try {
            JSONObject(jsonString).optString(DMA_KEY, "").takeIf { dma ->
                dma.isNotBlank()
            }
        } catch (e: JSONException) {
            Log.e(TAG, "extractDma(): Error extracting DMA value from QR code")
            null
        }
    }

    /**
     * Sanitizes a MAC address by removing non-alphanumeric characters and grouping the rest in pairs.
     *
     * @param text The raw MAC address string with possible special characters
     * @return Formatted MAC address string in "XX:XX:XX:XX:XX:XX" format
     */
    fun sanitizeMacAddress(text: String): String {
        // Keep only letters and digits
        val cleaned = text.filter { it.isLetterOrDigit() }

        val macAddress = cleaned.chunked(2).joinToString(":")

        return macAddress.take(17)
    }

    /**
     * Checks if the provided string starts with "10" and splits into four segments.
     *
     * @param ipAddress The string to validate as an IP address.
     * @return `true` if both conditions hold, `false` otherwise.
     */
    fun isValidIp(ipAddress: String): Boolean = ipAddress.startsWith("10") && ipAddress.split('.').size == 4

    /**
     * Checks if the provided string matches the IP address pattern.
     *
     * @param text The string to validate as an IP address.
     * @return `true` if the string matches the IP address pattern, `false` otherwise.
     */
    fun matchesIpPattern(text: String) = text.matches(IP_PATTERN)

    /**
     * Checks if the provided string matches the MAC address pattern.
     *
     * @param text The string to validate as a MAC address.
     * @return `true` if the string matches the MAC address pattern, `false` otherwise.
     */
    fun matchesMacPattern(text: String) = text.matches(MAC_PATTERN)

    /**
     * Removes the first occurrence of [char] from the provided [Editable] text.
     *
     * @param char The character to remove from the [text].
     * @param text The [Editable] object from which the character should be removed.
     */
    private fun removeChar(char: Char, text: Editable) {
        if (text.contains(char)) {
            val idx = text.toString().indexOf(char)
            text.replace(idx, idx + 1, "")
        }
    }

    /**
     * Removes the first occurrence of ':' and of '-' from the provided [Editable] text.
     *
     * @param it The [Editable] object from which the separators should be removed.
     */
    fun removeSeparators(it: Editable?) {
        if(it ==null) return
        removeChar(':', it)
        removeChar('-', it)
    }

    companion object {
        const val TAG = "AddCameraDirectViewModel"

        private const val DMA_KEY = ""
        val IP_PATTERN = "".toRegex()

        private const val MAC_ADDRESS_LENGTH = 17
        val MAC_PATTERN = "([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}".toRegex()
    }
}
