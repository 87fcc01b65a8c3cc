/*
 * Name, guid and IP address of one device, each nullable, Parcelable.
 */
package com.lornelix.core.model.device

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SwitchDevice(val deviceName: String?, val guid: String?, val ipAddress: String?) : Parcelable
