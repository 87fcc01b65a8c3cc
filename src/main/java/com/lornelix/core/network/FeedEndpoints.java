package com.lornelix.core.network;

import kz.d_2;

public final class FeedEndpoints {

    /**
     * Keep the trailing slash so relative paths can be appended without adding another one.
     */
    @d_2
    public static final String FEED_URL = "https://www.vendor.example/feed/";

}
