/*
 * Maps two timestamp sort orders to the strings returned by getValue, with getEntries giving the
 * constants in declaration order.
 */
package com.lornelix.core.model.video_search.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SortType {

    /**
     * getValue yields "+timestamp" here and "-timestamp" for the next constant.
     */
    TimestampDescending("+timestamp"),
    TimestampAscending("-timestamp");

    private static final EnumEntries<SortType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    SortType(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<SortType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
