/*
 * Icon choices for camera I/O, each mapped to the lowercase string exposed through getValue.
 */
package com.lornelix.core.model.camera;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CameraIOIcon {

    BELL("bell"),
    DOOR("door"),
    DOT("dot"),
    LIGHT("light"),
    SIREN("siren");

    /**
     * Shared immutable entries list created once from values(), so callers avoid a fresh array
     * copy per call.
     */
    private static final EnumEntries<CameraIOIcon> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    CameraIOIcon(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<CameraIOIcon> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
