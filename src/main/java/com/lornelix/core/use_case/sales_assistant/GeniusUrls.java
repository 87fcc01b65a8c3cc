package com.lornelix.core.use_case.sales_assistant;

/**
 * Genius learning platform URLs.
 */
public final class GeniusUrls {
    /** Base URL for the Genius site */
    @org.jetbrains.annotations.NotNull
    public static final String GENIUS_BASE_URL = "https://genius.vendor.example/";
}
