package com.lornelix.core.api.users.locations;

/**
 * Default values for location paging.
 */
public final class LocationDefaults {
    /**
     * This equals the literal 20 used by the paging default helpers, which do not read this
     * constant.
     */
    public static final int DEFAULT_PAGE_SIZE = 20;
}
