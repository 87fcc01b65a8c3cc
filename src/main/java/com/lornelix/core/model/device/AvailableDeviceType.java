/*
 * Device kinds as they appear in JSON. @SerializedName drives Gson's mapping, and getValue exposes
 * the same string for other uses.
 */
package com.lornelix.core.model.device;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.SerializedName;

public enum AvailableDeviceType {

    @SerializedName("camera")
    CAMERA("camera"),

    @SerializedName("speaker")
    SPEAKER("speaker"),

    @SerializedName("display")
    DISPLAY("display"),

    /**
     * The JSON and value strings keep the camel-case multiCamera, while the constant name uses an
     * underscore. Both must change together.
     */
    @SerializedName("multiCamera")
    MULTI_CAMERA("multiCamera");

    private static final EnumEntries<AvailableDeviceType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    AvailableDeviceType(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<AvailableDeviceType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
