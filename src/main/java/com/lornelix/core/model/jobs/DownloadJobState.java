package com.lornelix.core.model.jobs;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kz.d_2;

/**
 * Constant names are capitalised but getValue returns the lowercase string. Compare stored states
 * with getValue, not name().
 */
public enum DownloadJobState {
    Pending("pending"),
    Started("started"),
    Failure("failure"),
    Success("success");

    private static final EnumEntries<DownloadJobState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @d_2
    private final String value;

    DownloadJobState(String value) {
        this.value = value;
    }

    @d_2
    public static EnumEntries<DownloadJobState> getEntries() {
        return $ENTRIES;
    }

    @d_2
    public final String getValue() {
        return value;
    }
}
