/*
 * Schedule code names, each tied to the string returned by getValue.
 */
package com.lornelix.core.model.camera;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CameraScheduleCodeName {

    /**
     * The value here is the single character *, unlike the word values of the other two constants.
     */
    FULL_DAY("*"),

    WORK_HOURS("work"),

    NON_WORK_HOURS("nonwork");

    /**
     * Built from values() once when the enum loads.
     */
    private static final EnumEntries<CameraScheduleCodeName> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    CameraScheduleCodeName(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<CameraScheduleCodeName> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
