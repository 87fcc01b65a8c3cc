/*
 * Pairs each camera connection state with its wire string, background and text colors and label,
 * and turns a raw bit-flag status into a state. Gson maps JSON strings to constants via
 * SerializedName, while convertRawStatus decodes numeric flags.
 */
package com.lornelix.core.model.device

import com.lornelix.hanwha.android.R
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName

/**
 * textColorRes defaults to colorRes; only ONLINE and UNKNOWN override it, with white.
 */
enum class CameraConnectionStatus(
    val value: String,
    @ColorRes val colorRes: Int,
    @StringRes val nameRes: Int,
    @ColorRes val textColorRes: Int = colorRes
) {
    @SerializedName("online")
    ONLINE("online", R.color.positive, R.string.Online, R.color.white),

    @SerializedName("deviceOffline")
    DEVICE_OFFLINE("deviceOffline", R.color.negative, R.string.Offline),

    @SerializedName("invalidCredentials")
    INVALID_CREDENTIALS("invalidCredentials", R.color.negative, R.string.BridgeCouldNotAuthenticate),

    @SerializedName("bridgeOffline")
    BRIDGE_OFFLINE("bridgeOffline", R.color.warning, R.string.InternetOffline),

    @SerializedName("off")
    OFF("off", R.color.secondary_medium, R.string.TurnedOff),

    @SerializedName("error")
    ERROR("error", R.color.negative, R.string.Error),

    @SerializedName("unknown")
    UNKNOWN("unknown", R.color.negative, R.string.StatusUnknown, R.color.white);

    companion object {
        //@formatter:off
        private const val INVALID_CREDENTIALS_STATUS    = 256L        // 0x00000000_00000100,
        private const val OFF_STATUS                    = 131072L     // 0x00000000_00020000,
        private const val ONLINE_STATUS                 = 262144L     // 0x00000000_00040000,
        private const val BRIDGE_OFFLINE_STATUS         = 1048576L    // 0x00000000_00100000,
        //@formatter:on

        fun convertRawStatus(value: Long, currentStatus: CameraConnectionStatus): CameraConnectionStatus {
            val state: CameraConnectionStatus = currentStatus
            // Zero carries no flags, so the caller's current status is kept.
            if (value == 0L)
                return state

            // The first matching check wins: a cleared OFF or BRIDGE_OFFLINE bit, then a set
            // ONLINE bit, then a set INVALID_CREDENTIALS bit. Example: 1441792 sets the OFF,
            // BRIDGE_OFFLINE and ONLINE bits, giving ONLINE; 1179648 lacks the ONLINE and
            // credential bits, giving DEVICE_OFFLINE.
            return when {
                (value and OFF_STATUS) == 0L -> OFF
                (value and BRIDGE_OFFLINE_STATUS) == 0L -> BRIDGE_OFFLINE
                (value and ONLINE_STATUS) == ONLINE_STATUS -> ONLINE
                (value and INVALID_CREDENTIALS_STATUS) == INVALID_CREDENTIALS_STATUS -> INVALID_CREDENTIALS
                else -> DEVICE_OFFLINE
            }
        }
    }
}
