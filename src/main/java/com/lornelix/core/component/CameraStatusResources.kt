package com.lornelix.core.component

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.lornelix.core.util.DeviceStatusBitmaskUtil
import com.lornelix.hanwha.android.R

/**
 * Title of a camera status, worded as EenDeviceRow words it; NO_CHANGE carries no known status.
 */
@get:StringRes
val DeviceStatusBitmaskUtil.CameraStatus.titleRes: Int
    get() = when (this) {
        DeviceStatusBitmaskUtil.CameraStatus.NO_CHANGE -> R.string.StatusUnknown
        DeviceStatusBitmaskUtil.CameraStatus.ONLINE -> R.string.Online
        DeviceStatusBitmaskUtil.CameraStatus.OFF -> R.string.CameraOff
        DeviceStatusBitmaskUtil.CameraStatus.DISCONNECTED -> R.string.Disconnected
        DeviceStatusBitmaskUtil.CameraStatus.INTERNET_OFFLINE -> R.string.InternetOffline
        DeviceStatusBitmaskUtil.CameraStatus.PASSWORD_NEEDED -> R.string.PasswordNeeded
        DeviceStatusBitmaskUtil.CameraStatus.OFFLINE -> R.string.Offline
    }

/**
 * Colour of a camera status, as EenDeviceRow tints its status dot; statuses without a dot colour
 * stay white.
 */
@get:ColorRes
val DeviceStatusBitmaskUtil.CameraStatus.colorRes: Int
    get() = when (this) {
        DeviceStatusBitmaskUtil.CameraStatus.ONLINE -> R.color.device_online
        DeviceStatusBitmaskUtil.CameraStatus.OFF, DeviceStatusBitmaskUtil.CameraStatus.DISCONNECTED -> R.color.device_disconnected
        DeviceStatusBitmaskUtil.CameraStatus.INTERNET_OFFLINE -> R.color.device_internet_offline
        DeviceStatusBitmaskUtil.CameraStatus.OFFLINE -> R.color.device_offline
        else -> R.color.white
    }
