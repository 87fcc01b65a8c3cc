/*
 * Enumerates retry strategies, each with a wire string; FULL, the only constant, maps to "full",
 * and getEntries returns the constants as a list built once from values().
 */
package com.lornelix.core.model.exports;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RetryStrategyType {
    FULL("full");

    private static final EnumEntries<RetryStrategyType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    RetryStrategyType(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<RetryStrategyType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
