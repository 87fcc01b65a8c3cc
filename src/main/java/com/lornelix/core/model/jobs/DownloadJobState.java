/*
 * Lists the four download job states, each paired with a lowercase string; getValue returns that
 * string and getEntries returns the constants in declaration order.
 */
package com.lornelix.core.model.jobs;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DownloadJobState {
    Pending("pending"),
    Started("started"),
    Failure("failure"),
    Success("success");

    /**
     * Built once when the enum loads, so every getEntries call returns the same list.
     */
    private static final EnumEntries<DownloadJobState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    DownloadJobState(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<DownloadJobState> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
