/*
 * Switch connection statuses parsed from JSON, with the same seven strings as the speaker
 * statuses. Each constant pairs a color resource with a label string resource. Gson selects the
 * constant through @SerializedName, and getValue returns the same string. OFF shows Disconnected
 * here, and BRIDGE_OFFLINE shows InternetOffline with the warning color.
 */
package com.lornelix.core.model.device;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.lornelix.hanwha.android.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.SerializedName;

public enum SwitchConnectionStatus {

    @SerializedName("online")
    ONLINE("online", R.color.positive, R.string.Online),

    @SerializedName("deviceOffline")
    DEVICE_OFFLINE("deviceOffline", R.color.negative, R.string.Offline),

    /**
     * Like DEVICE_OFFLINE, ERROR and UNKNOWN, this constant reuses the Offline label. nameRes
     * therefore does not identify a status, so compare the constant or getValue instead.
     */
    @SerializedName("invalidCredentials")
    INVALID_CREDENTIALS("invalidCredentials", R.color.negative, R.string.Offline),

    @SerializedName("bridgeOffline")
    BRIDGE_OFFLINE("bridgeOffline", R.color.warning, R.string.InternetOffline),

    @SerializedName("off")
    OFF("off", R.color.secondary_medium, R.string.Disconnected),

    @SerializedName("error")
    ERROR("error", R.color.negative, R.string.Offline),

    @SerializedName("unknown")
    UNKNOWN("unknown", R.color.negative, R.string.Offline);

    private static final EnumEntries<SwitchConnectionStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    private final int colorRes;

    /**
     * String resource id of the label. Four constants share the same id.
     */
    private final int nameRes;

    SwitchConnectionStatus(String value, @ColorRes int colorRes, @StringRes int nameRes) {
        this.value = value;
        this.colorRes = colorRes;
        this.nameRes = nameRes;
    }

    @NotNull
    public static EnumEntries<SwitchConnectionStatus> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }

    /**
     * A color resource id that needs resolving through Resources before use. Only ONLINE maps to
     * positive.
     */
    public final int getColorRes() {
        return colorRes;
    }

    public final int getNameRes() {
        return nameRes;
    }
}
