package com.lornelix.core.model.exports;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kz.d_2;

/**
 * FULL is the only strategy. getValue returns the lowercase "full", not the constant name.
 */
public enum RetryStrategyType {
    FULL("full");

    private static final EnumEntries<RetryStrategyType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @d_2
    private final String value;

    RetryStrategyType(String value) {
        this.value = value;
    }

    @d_2
    public static EnumEntries<RetryStrategyType> getEntries() {
        return $ENTRIES;
    }

    @d_2
    public final String getValue() {
        return value;
    }
}
