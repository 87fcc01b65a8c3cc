/*
 * Three HTTP response header names, in lowercase, exposed through getHeaderName.
 */
package com.lornelix.core.model.device;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * This enum represents the response headers of the preview API
 */
public enum PreviewResponseHeader {

    TIMESTAMP("x-een-timestamp"),
    PREV_TOKEN("x-een-prevtoken"),
    NEXT_TOKEN("x-een-nexttoken"),
    /**
     * This lone semicolon closes the constant list after the trailing comma, so a new constant can
     * be added on its own line.
     */
    ;

    private static final EnumEntries<PreviewResponseHeader> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * HTTP header names are case-insensitive, so a lookup by this lowercase string needs a
     * case-insensitive match to find a header sent with other capitalization.
     */
    @NotNull
    private final String headerName;

    PreviewResponseHeader(String headerName) {
        this.headerName = headerName;
    }

    @NotNull
    public static EnumEntries<PreviewResponseHeader> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getHeaderName() {
        return headerName;
    }
}
