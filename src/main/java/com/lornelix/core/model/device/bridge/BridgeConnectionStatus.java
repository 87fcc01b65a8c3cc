package com.lornelix.core.model.device.bridge;

import com.lornelix.hanwha.android.R;

import androidx.annotation.StringRes;
import androidx.annotation.ColorRes;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant takes its annotation string as its value too; keep the two identical when adding
 * or renaming a constant. Several statuses share the negative color and the Offline label, so the
 * UI shows them the same way.
 */
public enum BridgeConnectionStatus {

    /**
     * Device is online.
     */
    @SerializedName("online")
    ONLINE("online", R.color.positive, R.string.Online),
    /**
     * Device appears to be offline.
     */
    @SerializedName("deviceOffline")
    DEVICE_OFFLINE("deviceOffline", R.color.negative, R.string.Offline),
    /**
     * The device credentials are not valid.
     */
    @SerializedName("invalidCredentials")
    INVALID_CREDENTIALS("invalidCredentials", R.color.negative, R.string.Offline),
    /**
     * Device is not reachable across internet
     */
    @SerializedName("bridgeOffline")
    BRIDGE_OFFLINE("bridgeOffline", R.color.warning, R.string.InternetOffline),
    /**
     * Device is turned off
     */
    @SerializedName("off")
    OFF("off", R.color.secondary_medium, R.string.Disconnected),
    /**
     * Device reports an error and is shown as offline
     */
    @SerializedName("error")
    ERROR("error", R.color.negative, R.string.Offline),

    /**
     * Status is unknown
     */
    @SerializedName("unknown")
    UNKNOWN("unknown", R.color.negative, R.string.Offline);

    /**
     * Built once from values() when the class loads, so getEntries always returns this same list
     * in declaration order.
     */
    private static final EnumEntries<BridgeConnectionStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Get the color representing this status
     */
    private final int colorRes;

    /**
     * Get the name representing this status
     */
    private final int nameRes;

    /**
     * Get the string representing this status
     */
    @NotNull
    private final String value;

    /* constructor */
    BridgeConnectionStatus(String value, @ColorRes int color, @StringRes int name) {
        this.value = value;
        colorRes = color;
        nameRes = name;
    }

    @NotNull
    public static EnumEntries<BridgeConnectionStatus> getEntries() {
        return $ENTRIES;
    }

    public final int getColorRes() {
        return colorRes;
    }

    public final int getNameRes() {
        return nameRes;
    }

    /**
     * Get the string representing this status
     */
    @NotNull
    public final String getValue() {
        return value;
    }
}
