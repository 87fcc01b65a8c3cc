/*
 * Speaker connection statuses parsed from JSON. Each constant carries a color resource and a
 * description string resource for display. Gson picks the constant through @SerializedName, and
 * getValue returns that same string. ONLINE uses the positive color, BRIDGE_OFFLINE warning and
 * OFF secondary_medium, while the other four use negative.
 */
package com.lornelix.core.model.device;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.lornelix.hanwha.android.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.SerializedName;

public enum SpeakerConnectionStatus {

    @SerializedName("online")
    ONLINE("online", R.color.positive, R.string.Online),

    @SerializedName("deviceOffline")
    DEVICE_OFFLINE("deviceOffline", R.color.negative, R.string.Offline),

    @SerializedName("invalidCredentials")
    INVALID_CREDENTIALS("invalidCredentials", R.color.negative, R.string.BridgeCouldNotAuthenticate),

    @SerializedName("bridgeOffline")
    BRIDGE_OFFLINE("bridgeOffline", R.color.warning, R.string.InternetOffline),

    @SerializedName("off")
    OFF("off", R.color.secondary_medium, R.string.TurnedOff),

    @SerializedName("error")
    ERROR("error", R.color.negative, R.string.CouldNotCommunicateToTheCloud),

    @SerializedName("unknown")
    UNKNOWN("unknown", R.color.negative, R.string.StatusUnknown);

    private static final EnumEntries<SpeakerConnectionStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    private final int colorRes;

    /**
     * Each of the seven constants has its own description string, so a description identifies
     * exactly one status.
     */
    private final int descriptionRes;

    SpeakerConnectionStatus(String value, @ColorRes int colorRes, @StringRes int descriptionRes) {
        this.value = value;
        this.colorRes = colorRes;
        this.descriptionRes = descriptionRes;
    }

    @NotNull
    public static EnumEntries<SpeakerConnectionStatus> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }

    /**
     * Returns a resource id, not a color value. It must be resolved through Resources or a Context
     * before it is drawn.
     */
    public final int getColorRes() {
        return colorRes;
    }

    /**
     * A string resource id, to be resolved to localized text before it is shown.
     */
    public final int getDescriptionRes() {
        return descriptionRes;
    }
}
