package com.lornelix.core.model.device.bridge;

import com.lornelix.hanwha.android.R;

import h.b1_2;
import h.n_2;

import ji.c_2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kz.d_2;

/**
 * Each constant takes its annotation string as its value too; keep the two identical when adding
 * or renaming a constant. Several statuses share the negative color and the Offline label, so the
 * UI shows them the same way.
 */
public enum BridgeConnectionStatus {

    /**
     * Device is online.
     */
    @c_2("online")
    ONLINE("online", R.color.positive, R.string.Online),
    /**
     * Device appears to be offline.
     */
    @c_2("deviceOffline")
    DEVICE_OFFLINE("deviceOffline", R.color.negative, R.string.Offline),
    /**
     * The device credentials are not valid.
     */
    @c_2("invalidCredentials")
    INVALID_CREDENTIALS("invalidCredentials", R.color.negative, R.string.Offline),
    /**
     * Device is not reachable across internet
     */
    @c_2("bridgeOffline")
    BRIDGE_OFFLINE("bridgeOffline", R.color.warning, R.string.InternetOffline),
    /**
     * Device is turned off
     */
    @c_2("off")
    OFF("off", R.color.secondary_medium, R.string.Disconnected),
    /**
     * Device reports an error and is shown as offline
     */
    @c_2("error")
    ERROR("error", R.color.negative, R.string.Offline),

    /**
     * Status is unknown
     */
    @c_2("unknown")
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
    @d_2
    private final String value;

    /* constructor */
    BridgeConnectionStatus(String value, @n_2 int color, @b1_2 int name) {
        this.value = value;
        colorRes = color;
        nameRes = name;
    }

    @d_2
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
    @d_2
    public final String getValue() {
        return value;
    }
}
