/*
 * Four polarity options for camera I/O, each tied to a lowercase, underscore-separated string that
 * getValue returns.
 */
package com.lornelix.core.model.camera;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CameraIOPolarity {

    ACTIVE_HIGH("active_high"),
    ACTIVE_LOW("active_low"),
    NORMALLY_OPEN("normally_open"),
    NORMALLY_CLOSED("normally_closed");

    /**
     * Created once from values() and handed out unchanged by getEntries.
     */
    private static final EnumEntries<CameraIOPolarity> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    CameraIOPolarity(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<CameraIOPolarity> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
