package com.lornelix.core.use_case.core;

import kz.d_2;

/**
 * Configuration keys for core functionality.
 */
public final class CoreConfigKeys {
    /**
     * Key of the base HTTPS URL setting.
     */
    @d_2
    public static final String HTTPS_BASE_URL_KEY = "httpsBaseUrl";
}
