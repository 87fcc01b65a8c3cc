/*
 * Viewport model, parcelable and serializable, whose name, notes and tags arrive Base64-encoded.
 * The getters decode them on every access and fall back to the stored text when decoding throws.
 */
package com.lornelix.player_sdk.model

import android.os.Parcelable
import android.util.Base64
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
data class DataViewport(
    val id: String,
    @SerializedName("name")
    private val _name: String,
    val panes: List<DataPane>,
    @SerializedName("notes")
    private val _notes: String? = "",
    val order: Int? = null,
    val aspect: Int? = 1,
    // if it does not come with them it will be assigned an empty list
    @SerializedName("tags")
    private val _tags: List<String>? = emptyList()
) : Parcelable, Serializable {

    val rawName: String
        get() = _name

    /**
     * Decodes with default flags and builds a String from the bytes, while rawName keeps the
     * encoded form.
     */
    val name: String
        get() = try {
            String(Base64.decode(_name, 0))
        } catch (e: Exception) {
            _name
        }

    val notes: String
        get() = try {
            String(Base64.decode(_notes, 0))
        } catch (e: Exception) {
            _notes ?: ""
        }

    /**
     * If any single tag fails to decode, the whole list comes back undecoded, not just that entry.
     */
    val tags: List<String>
        get() = try {
            _tags?.map { String(Base64.decode(it, 0)) } ?: emptyList()
        } catch (e: Exception) {
            _tags ?: emptyList()
        }

    internal val regionType: RegionType
        get() = RegionType.valueOfOrDefault(panes.size)

}
