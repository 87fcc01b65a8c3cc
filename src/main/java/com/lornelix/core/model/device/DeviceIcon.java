/*
 * Device icon kinds. Gson maps them through @SerializedName, and getValue returns the same string.
 */
package com.lornelix.core.model.device;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.SerializedName;

public enum DeviceIcon {

    @SerializedName("securityCamera")
    SECURITY_CAMERA("securityCamera"),

    /**
     * All lowercase, unlike securityCamera and its camel case, so the string must be matched
     * exactly as written.
     */
    @SerializedName("bodycam")
    BODYCAM("bodycam"),

    @SerializedName("doorbell")
    DOORBELL("doorbell");

    /**
     * Built once from values() so getEntries can return one shared list.
     */
    private static final EnumEntries<DeviceIcon> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    DeviceIcon(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<DeviceIcon> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
