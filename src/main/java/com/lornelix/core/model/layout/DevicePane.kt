/*
 * Pairs a Device with an optional composite id and viewport; Parcelable and Serializable so
 * instances can go into a Parcel or a Java object stream.
 */
package com.lornelix.core.model.layout

import android.os.Parcelable
import com.lornelix.core.model.device.Device
import com.lornelix.core.model.device.Viewport
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
class DevicePane(
    var device: Device,
    var compositeId: String? = null,
    var viewport: Viewport? = null,

    ) : Parcelable, Serializable
