/*
 * Alert kinds paired with their wire string. Only io_alert is defined, so getEntries holds a
 * single element.
 */
package com.lornelix.core.model.camera;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AlertType {

    IO_ALERT("io_alert");

    /**
     * Computed once at class load from values(), mirroring Kotlin's enum entries list.
     */
    private static final EnumEntries<AlertType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    AlertType(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<AlertType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
