/*
 * Holds the fixed base URL of the feed, ending in a slash.
 */
package com.lornelix.core.network;

import org.jetbrains.annotations.NotNull;

public final class FeedEndpoints {

    @NotNull
    public static final String FEED_URL = "https://www.vendor.example/feed/";

}
