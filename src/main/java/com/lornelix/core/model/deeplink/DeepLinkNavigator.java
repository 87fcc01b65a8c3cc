/*
 * Ties each deep link key string to the class that models its data. Both constants point at
 * HistoryBrowserDeepLink, so only key distinguishes them.
 */
package com.lornelix.core.model.deeplink;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Key represents the keys for different deep link navigation types.
 */
public enum DeepLinkNavigator {

    HISTORY_BROWSER("camera_history", HistoryBrowserDeepLink.class),
    /**
     * Shares its class with HISTORY_BROWSER, so searching entries by clazz matches both constants,
     * while searching by key matches exactly one.
     */
    HISTORY_BROWSER_SOURCE("camera_history_status", HistoryBrowserDeepLink.class);

    private static final EnumEntries<DeepLinkNavigator> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String key;

    /**
     * Unbounded Class<?>, so any class can be paired with a key.
     */
    @NotNull
    private final Class<?> clazz;

    DeepLinkNavigator(String key, Class<?> clazz) {
        this.key = key;
        this.clazz = clazz;
    }

    @NotNull
    public static EnumEntries<DeepLinkNavigator> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final Class<?> getClazz() {
        return clazz;
    }

    @NotNull
    public final String getKey() {
        return key;
    }
}
