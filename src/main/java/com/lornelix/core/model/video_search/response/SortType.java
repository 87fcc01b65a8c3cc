package com.lornelix.core.model.video_search.response;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kz.d_2;

public enum SortType {

    /**
     * getValue returns the string including its sign prefix. Renaming a constant leaves that
     * string unchanged.
     */
    TimestampDescending("+timestamp"),
    TimestampAscending("-timestamp");

    private static final EnumEntries<SortType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @d_2
    private final String value;

    SortType(String value) {
        this.value = value;
    }

    @d_2
    public static EnumEntries<SortType> getEntries() {
        return $ENTRIES;
    }

    @d_2
    public final String getValue() {
        return value;
    }
}
