/*
 * Grant types for authentication, each paired with the exact string sent to the API, which
 * getApiValue returns.
 */
package com.lornelix.core.model.auth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum GrantType {

    COOKIE("cookie"),
    REFRESH_TOKEN("refresh_token"),
    PASSWORD("password");

    /**
     * Built once from values() when the class loads, so getEntries returns the same immutable list
     * on every call.
     */
    private static final EnumEntries<GrantType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String apiValue;

    GrantType(String apiValue) {
        this.apiValue = apiValue;
    }

    @NotNull
    public static EnumEntries<GrantType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getApiValue() {
        return apiValue;
    }
}
