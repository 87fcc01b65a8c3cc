/*
 * Wraps text, camera and device values behind one contains check that filters them by a user
 * query. Each variant lowercases the query with the default locale. It then looks for the query as
 * a substring in its own fields and returns true on the first hit.
 */
package com.lornelix.core.model.search

import com.lornelix.core.model.device.Device
import java.io.Serializable
import java.util.Locale

sealed class SearchItem {
    abstract fun contains(value: String): Boolean

    /**
     * Only data is matched, never id; for example, data "Front Door" matches the query "DOOR".
     */
    data class Text(val id: String? = null, val data: String) : SearchItem(), Serializable {
        override fun contains(value: String): Boolean =
            data.lowercase(Locale.getDefault()).contains(value.lowercase(Locale.getDefault()))
    }

    data class Camera(val data: com.lornelix.core.model.device.Camera) : SearchItem(), Serializable {
        override fun contains(value: String): Boolean {
            // Only name is lowercased here; ids and the other fields are compared as stored, and a
            // null optional field counts as no match.
            return value.lowercase(Locale.getDefault()).let { lowerCaseValue ->
                // A blank query matches every camera
                lowerCaseValue.isBlank() || (
                        data.name.lowercase(Locale.getDefault()).contains(lowerCaseValue) ||
                        data.id.contains(lowerCaseValue) ||
                        data.accountId.contains(lowerCaseValue) ||
                        (data.locationId?.contains(lowerCaseValue) ?: false) ||
                        (data.multiCameraId?.contains(lowerCaseValue) ?: false) ||
                        (data.speakerId?.contains(lowerCaseValue) ?: false) ||
                        (!data.bridgeId.isNullOrBlank() &&
                        (data.bridgeId?.contains(lowerCaseValue) ?: false))
                    )
            }
        }
    }

    data class CameraDevice(val data: Device) : SearchItem(), Serializable {
        override fun contains(value: String): Boolean {
            val lowercaseValue = value.lowercase(Locale.getDefault())
            // Takes the first entry of the first bridgeId list, or an empty string when either
            // level is null or empty; the isNotBlank check below then skips it.
            val supertagsbridgeID = data.superTags.bridgeId?.getOrNull(0)?.getOrNull(0).orEmpty()
            // Unlike Camera, there is no blank-query shortcut here: a query of spaces matches only
            // when some field contains spaces.
            return data.name.lowercase(Locale.getDefault()).contains(lowercaseValue) ||
                    data.id.contains(lowercaseValue) ||
                    (data.tags?.any { it.lowercase(Locale.getDefault()).contains(lowercaseValue) } ?: false) ||
                    data.superTags.bridge?.lowercase(Locale.getDefault())?.contains(lowercaseValue) ?: false ||
                    data.superTags.location?.lowercase(Locale.getDefault())?.contains(lowercaseValue) ?: false ||
                    supertagsbridgeID.isNotBlank() &&
                    supertagsbridgeID.contains(lowercaseValue)
        }
    }
}
