/*
 * Availability states of a device. Gson reads and writes each one through its @SerializedName
 * string, and getValue returns that same string.
 */
package com.lornelix.core.model.device;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.SerializedName;

public enum AvailableDeviceState {

    /**
     * With the annotation, Gson matches the JSON text addable, not the constant name ADDABLE.
     * Under Gson's built-in enum adapter, a string that matches no constant deserializes to null.
     */
    @SerializedName("addable")
    ADDABLE("addable"),

    @SerializedName("notSupported")
    NOT_SUPPORTED("notSupported"),

    @SerializedName("inOtherAccount")
    IN_OTHER_ACCOUNT("inOtherAccount"),

    /**
     * Matches only the literal string unknown; nothing here maps unrecognized values to this
     * constant.
     */
    @SerializedName("unknown")
    UNKNOWN("unknown");

    private static final EnumEntries<AvailableDeviceState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    AvailableDeviceState(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<AvailableDeviceState> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
